package model;

import java.util.List;

/**
 * The game state the services share, filled by SharedStateBinder.bind*: the wallet (bakery), the
 * checkout, the rooms and every bonus upgrade.
 */
public class SharedState {
    public static BakeryData bakery;
    public static CookieProduction checkout;
    public static List<Room> rooms;
    public static List<BonusUpgrade> bonuses;
}
