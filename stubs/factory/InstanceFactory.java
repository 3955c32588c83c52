// Stand-in for the injection library's factory interface: a marker.
package factory;

public interface InstanceFactory {
}
