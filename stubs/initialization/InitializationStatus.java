// Stand-in for the ads SDK's initialisation status: carries nothing here.
package initialization;

public class InitializationStatus {
}
