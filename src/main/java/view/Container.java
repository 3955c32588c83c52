/*
 * Declares Container.Item.Listener, a one-method interface that implementers fill through
 * notifyReady.
 */
package view;

public class Container {
    public static class Item {
        public interface Listener {
            void notifyReady();
        }
    }
}
