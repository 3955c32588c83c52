/*
 * Builds a shared map from avatar id to its Avatar once, when the class loads: ids 0 to 19, each
 * with a default name and two hex colours.
 */
package app.avatars;

import java.util.HashMap;

/** Every avatar by id. An id that is not here (such as -1, no avatar) gives null. */
public final class AvatarRegistry {
    /**
     * Keyed by the same int as Avatar.id, so avatars.get(a.id) gives back a. An id with no entry
     * gives null, as HashMap does for any absent key.
     */
    public static final HashMap<Integer, Avatar> avatars = new HashMap<>();

    static {
        // One per frame of TileSheet (ids 0 to 19); names and colours chosen here.
        avatars.put(0, new Avatar(0, "Mocha", "#8D6E63", "#4E342E"));
        // Each map key repeats the id passed to its Avatar. Keep the two equal when adding an
        // entry, or lookups by Avatar.id will miss or find the wrong one.
        avatars.put(1, new Avatar(1, "Latte", "#D7CCC8", "#8D6E63"));
        avatars.put(2, new Avatar(2, "Biscuit", "#FFCC80", "#EF6C00"));
        avatars.put(3, new Avatar(3, "Caramel", "#FFB74D", "#E65100"));
        avatars.put(4, new Avatar(4, "Cocoa", "#A1887F", "#3E2723"));
        avatars.put(5, new Avatar(5, "Cinnamon", "#FF8A65", "#BF360C"));
        avatars.put(6, new Avatar(6, "Hazel", "#AED581", "#558B2F"));
        avatars.put(7, new Avatar(7, "Maple", "#E57373", "#B71C1C"));
        avatars.put(8, new Avatar(8, "Honey", "#FFF176", "#F9A825"));
        avatars.put(9, new Avatar(9, "Ginger", "#FFAB91", "#D84315"));
        avatars.put(10, new Avatar(10, "Pepper", "#90A4AE", "#37474F"));
        avatars.put(11, new Avatar(11, "Sugar", "#F8BBD0", "#C2185B"));
        avatars.put(12, new Avatar(12, "Toffee", "#BCAAA4", "#5D4037"));
        avatars.put(13, new Avatar(13, "Muffin", "#CE93D8", "#6A1B9A"));
        avatars.put(14, new Avatar(14, "Peanut", "#FFE082", "#FF8F00"));
        avatars.put(15, new Avatar(15, "Cookie", "#80DEEA", "#00838F"));
        avatars.put(16, new Avatar(16, "Nutmeg", "#C5E1A5", "#33691E"));
        avatars.put(17, new Avatar(17, "Praline", "#B39DDB", "#4527A0"));
        avatars.put(18, new Avatar(18, "Waffle", "#FFD54F", "#FF6F00"));
        avatars.put(19, new Avatar(19, "Sprinkle", "#81D4FA", "#0277BD"));
    }
}
