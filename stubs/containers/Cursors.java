// Stand-in for the engine's array iterator: walks the first size items of an array.
package containers;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class Cursors {

    public static class Cursor<T> implements Iterator<T> {
        private final T[] items;
        private final int size;
        private int index;

        public Cursor(T[] items, int size) {
            this.items = items;
            this.size = size;
        }

        @Override
        public boolean hasNext() {
            return index < size;
        }

        @Override
        public T next() {
            if (index >= size) throw new NoSuchElementException();
            return items[index++];
        }
    }
}
