package adapters;

/** The upgrade list's buy-button listener under the name that PairTask implements. */
public interface RoomAdapter {
    interface HolderCallback extends UpgradeAdapter.UpgradeItem.UpgradeItemListener {
        void onBuyUpgrade();

        @Override
        default void onBuy() {
            onBuyUpgrade();
        }
    }
}
