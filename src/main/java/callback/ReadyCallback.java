/*
 * A ready callback that is also a LevelUpAction, since perform() calls onReady().
 */
package callback;

import levelup.LevelUpAction;

public interface ReadyCallback extends LevelUpAction {
    void onReady();

    @Override
    default void perform() {
        onReady();
    }
}
