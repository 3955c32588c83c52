package listeners;

import app.upgrade.UpgradeType;

/** Buys one of a room's upgrades. */
public interface RoomUpgradeListener {
    void onRoomUpgrade(int room, UpgradeType type);
}
