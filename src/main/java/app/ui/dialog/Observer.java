package app.ui.dialog;

/**
 * Marker interface without members.
 */
public interface Observer {
}
