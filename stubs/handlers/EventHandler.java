// Stand-in for a library event-handler interface: a marker.
package handlers;

public interface EventHandler {
}
