package app.observer;

/**
 * State that bonus upgrades change: a bonus pass resets it, lets each upgrade add to it, then
 * applies the sums.
 */
public interface RoomObserver {

    void resetBonuses();

    void applyBonuses();
}
