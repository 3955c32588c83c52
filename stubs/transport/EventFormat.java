// Stand-in for the event store's payload format as its row reader names it (the same object as encoding.Encoding).
package transport;

public interface EventFormat {
}
