// Stand-in for the data-transport synchronization guard as the uploader names its critical section.
package sync;

public final class Guard {
    private Guard() {
    }

    public interface Block {
        Object execute();
    }
}
