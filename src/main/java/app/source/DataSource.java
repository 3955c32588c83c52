package app.source;

/**
 * The game's data store as the UI holds it; app.storage.Holder is the one implementation.
 */
public interface DataSource {
}
