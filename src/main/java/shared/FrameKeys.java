package shared;

/**
 * Joins its parts as plain text, with no separator: ("", "character_shadow") gives
 * "character_shadow", ("cat_", 7) gives "cat_7".
 */
public class FrameKeys {
    public static String concat(Object... parts) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            sb.append(part);
        }
        return sb.toString();
    }
}
