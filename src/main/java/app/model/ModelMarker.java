package app.model;

/**
 * Marker interface
 */
public interface ModelMarker {
}
