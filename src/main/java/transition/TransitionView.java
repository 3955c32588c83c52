package transition;

import adapters.UpgradeAdapter;

/** The callbacks of a panel transition. */
public final class TransitionView {
    private TransitionView() {
    }

    public interface Callbacks {
        /** Told when the transition ends; an upgrade item's buy button ends it too. */
        interface EndListener extends UpgradeAdapter.UpgradeItem.UpgradeItemListener {
            void onTransitionEnd();

            @Override
            default void onBuy() {
                onTransitionEnd();
            }
        }
    }
}
