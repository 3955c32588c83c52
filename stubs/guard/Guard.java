// Stand-in for the data-transport synchronization guard: runs one critical section at a time.
package guard;

public class Guard {
    public interface Section {
        Object compute();
    }

    public synchronized Object runGuarded(Section section) {
        return section.compute();
    }
}
