package listeners;

import app.action.Action;
import callback.ReadyCallback;

/**
 * A button action written as onClick(). It is also every other name of the action, so one
 * listener can be handed to any of them.
 */
public interface ClickListener extends ReadyCallback, Action {
    void onClick();

    @Override
    default void onReady() {
        onClick();
    }

    @Override
    default void run() {
        onClick();
    }

    @Override
    default void perform() {
        onClick();
    }
}
