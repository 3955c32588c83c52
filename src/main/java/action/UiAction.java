/*
 * Bridges LevelUpAction to a runAction hook: perform just calls runAction.
 */
package action;

import levelup.LevelUpAction;

public interface UiAction extends LevelUpAction {
    void runAction();

    @Override
    default void perform() {
        runAction();
    }
}
