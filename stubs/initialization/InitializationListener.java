// Stand-in for the ads SDK's initialisation-complete listener.
package initialization;

public interface InitializationListener {
    void onInitialized(InitializationStatus initializationStatus);
}
