package listeners;

/** An action run with no argument, such as a panel's close action. */
public interface ActionCallback {
    void onAction();
}
