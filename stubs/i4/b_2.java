// Stand-in for the data-transport synchronization guard as the scheduler names its critical section.
package i4;

public interface b_2 {
    interface a_2 {
        Object e();
    }
}
