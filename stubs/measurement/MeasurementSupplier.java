// Stand-in for the measurement library's supplier interface: a marker.
package measurement;

public interface MeasurementSupplier {
}
