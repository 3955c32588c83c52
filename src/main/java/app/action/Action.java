/*
 * Lets an implementer write only run: runAction, and so perform, calls it.
 */
package app.action;

import action.UiAction;

public interface Action extends UiAction {
    void run();

    @Override
    default void runAction() {
        run();
    }
}
