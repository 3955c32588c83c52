package app.rewards;

/**
 * Room keeps one instance; nothing reads it.
 */
public class ScaleRule {
    public final int kind;

    public ScaleRule(int kind) {
        this.kind = kind;
    }
}
