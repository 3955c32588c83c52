/*
 * Lists the upgrade kinds, grouped as room, checkout and prestige entries.
 */
package app.upgrade;

public enum UpgradeType {
    ROOM_COOKIE_PRODUCTION,
    ROOM_COOKIE_RARITY,
    ROOM_COOKING_SPEED,
    ROOM_MOVEMENT_SPEED,

    CHECKOUT_LEVEL_BONUS,
    CHECKOUT_EXTRA_CASHIER,

    PRESTIGE
}
