// Stand-in for the realtime database's indexed node: wraps the value read, empty when there is none.
package u7;

public class i_2 {
    public final Node k;

    public i_2(Object value) {
        k = new Node(value);
    }

    public static final class Node {
        private final Object value;

        Node(Object value) {
            this.value = value;
        }

        public boolean isEmpty() {
            return value == null;
        }

        public Object getValue() {
            return value;
        }
    }
}
