// Stand-in for the event store's payload format as its metadata reader names it (the same object as encoding.Encoding).
package format;

public interface DataFormat {
}
