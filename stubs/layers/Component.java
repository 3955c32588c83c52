// Stand-in for the engine's map object: a named rectangle with string properties, from a map's object layer.
package layers;

import java.util.HashMap;

public class Component {
    public String name;
    public String type;
    public float x;
    public float y;
    public float width;
    public float height;
    public final HashMap<String, String> properties = new HashMap<>();
}
