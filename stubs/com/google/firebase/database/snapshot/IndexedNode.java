// Stand-in for the realtime database's indexed node: wraps the value read, empty when there is none.
package com.google.firebase.database.snapshot;

public class IndexedNode {
    public final Node node;

    public IndexedNode(Object value) {
        node = new Node(value);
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
