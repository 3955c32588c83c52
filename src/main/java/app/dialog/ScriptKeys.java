package app.dialog;

/** Names that script numbers stand for. */
public final class ScriptKeys {
    /** Places a BranchScript index moves the camera to: 0 the factory, 1 the shop. */
    public static String keyFor(int index) {
        switch (index) {
            case 0: return "FACTORY";
            case 1: return "SHOP";
            default: return "NONE";
        }
    }

    /** The SpriteLoader key of a speaker's mood: 0 normal, 1 happy, 2 angry. */
    public static String spriteKeyFor(int speakerId) {
        switch (speakerId) {
            case 1: return "HAPPY";
            case 2: return "ANGRY";
            default: return "NORMAL";
        }
    }
}
