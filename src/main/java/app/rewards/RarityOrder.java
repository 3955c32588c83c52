/*
 * Holds the four rarities in a fixed-size list, legendary first and common last.
 */
package app.rewards;

import app.upgrade.Rarity;

import java.util.Arrays;
import java.util.List;

public class RarityOrder {

    public static final List<Rarity> RARITY_ORDER =
            Arrays.asList(Rarity.LEGENDARY, Rarity.EPIC, Rarity.RARE,
                    Rarity.COMMON);
}
