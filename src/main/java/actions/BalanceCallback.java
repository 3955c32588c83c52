/*
 * A LevelUpAction whose perform hands off to dispatchBalance, the one method implementers supply.
 */
package actions;

import levelup.LevelUpAction;

public interface BalanceCallback extends LevelUpAction {
    void dispatchBalance();

    @Override
    default void perform() {
        dispatchBalance();
    }
}
