// Stand-in for the measurement library's Config object: carries nothing here.
package measurement;

public class MeasurementConfig {
}
