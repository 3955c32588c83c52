// Stand-in for the event store's payload format as its lock handler names it (the same object as encoding.Encoding).
package status;

public interface LockStatus {
}
