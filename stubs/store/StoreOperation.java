// Stand-in for the data-transport guarded store operation: work done inside the event store's critical section.
package store;

public interface StoreOperation {
    Object perform();
}
