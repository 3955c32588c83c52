package com.google.android.play.core.assetpacks;

import java.util.List;

import model.BakeryData;
import model.BonusUpgrade;
import model.CookieProduction;
import model.Room;

/**
 * The game state the services share, filled by AssetPackBinder.bindPack*: the wallet (c_4), the
 * checkout (b), the rooms (d) and every bonus upgrade (e).
 */
public class a_2 {
    public static BakeryData c_4;
    public static CookieProduction b;
    public static List<Room> d;
    public static List<BonusUpgrade> e;
}
