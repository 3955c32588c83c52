// Stand-in for the components library's published event: what a subscriber is handed.
package events;

public class PublishedEvent {
}
