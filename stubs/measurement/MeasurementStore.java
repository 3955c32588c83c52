// Stand-in for the measurement library's Store object: carries nothing here.
package measurement;

public class MeasurementStore {
}
