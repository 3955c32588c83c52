// Stand-in for the components library's event subscriber: receives published events.
package events;

public interface EventSubscriber {
    void onEvent(PublishedEvent event);
}
