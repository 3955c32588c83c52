package app.migration.strategy;

/** Moves one stored preference key to its current form. */
public interface MigrationStrategy {
    void migrate(String key);
}
