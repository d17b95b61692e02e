package app.ui.fragment2;

/**
 * Marks what loads its content lazily.
 */
public interface LazyLoadable {
}
