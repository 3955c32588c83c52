// Stand-in for the measurement library's Service object: carries nothing here.
package measurement;

public class MeasurementService {
}
