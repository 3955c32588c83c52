// Stand-in for the engine's layer list: ordered layers, found by index or name.
package nodes;

import java.util.Arrays;
import java.util.Iterator;

public class NodeList implements Iterable<SceneNode> {
    public final Items items = new Items();

    public static class Items {
        public SceneNode[] array = new SceneNode[8];
        public int size;
    }

    public void add(SceneNode node) {
        if (items.size == items.array.length) {
            items.array = Arrays.copyOf(items.array, items.size * 2);
        }
        items.array[items.size++] = node;
    }

    public SceneNode get(int index) {
        if (index >= items.size) throw new IndexOutOfBoundsException(String.valueOf(index));
        return items.array[index];
    }

    /** The first layer with this name, or null. */
    public SceneNode find(String name) {
        for (int i = 0; i < items.size; i++) {
            if (name.equals(items.array[i].name)) return items.array[i];
        }
        return null;
    }

    @Override
    public Iterator<SceneNode> iterator() {
        return Arrays.asList(items.array).subList(0, items.size).iterator();
    }
}
