// Stand-in for the services' connection-failed listener: a marker.
package callbacks;

public interface ConnectionFailedListener {
}
