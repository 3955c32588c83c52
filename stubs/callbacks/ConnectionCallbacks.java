// Stand-in for the services' connection-callbacks interface: a marker.
package callbacks;

public interface ConnectionCallbacks {
}
