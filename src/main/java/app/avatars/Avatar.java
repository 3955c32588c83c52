package app.avatars;

/**
 * A character that can be given to a room: its id is also its frame in TileSheet. name is the
 * player's name for it, read from prefs "avatar.<id>.name" (null when none was given).
 */
public class Avatar {
    public final int id;
    public final String defaultName;
    public final String topColor;
    public final String bottomColor;
    public String name;

    public Avatar(int id, String defaultName, String topColor, String bottomColor) {
        this.id = id;
        this.defaultName = defaultName;
        this.topColor = topColor;
        this.bottomColor = bottomColor;
    }
}
