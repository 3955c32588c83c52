package adapters;

/** The upgrade list's buy-button listener under the name that PairTask implements. */
public interface RoomAdapter {
    interface HolderCallback extends UpgradeAdapter.UpgradeItem.UpgradeItemListener {
        void onBind();

        @Override
        default void onNameChanged() {
            onBind();
        }
    }
}
