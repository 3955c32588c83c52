// Stand-in for a library helper object: carries nothing here.
package helpers;

public class Helper {
}
