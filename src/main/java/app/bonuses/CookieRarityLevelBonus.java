/*
 * Per-room upgrade, named by room index and capped at level 15, whose cost is one more than its
 * level. update adds rare, epic and legendary bonuses to the room. Each bonus is (level + 1) times
 * a fixed weight for that tier.
 */
package app.bonuses;

import app.upgrade.Rarity;
import app.upgrade.UpgradeType;
import java.math.BigDecimal;
import java.util.Collections;
import model.BonusUpgrade;
import model.Room;

public class CookieRarityLevelBonus extends BonusUpgrade {
    public final Room room;

    public CookieRarityLevelBonus(Room room) {
        super(String.format("cookie_rarity_level_bonus_%s", room.index));

        this.room = room;
        observers = Collections.singleton(room);

        maxLevel = 15L;
    }

    @Override
    public UpgradeType getType() {
        return UpgradeType.ROOM_COOKIE_RARITY;
    }

    @Override
    public BigDecimal computeCost(BigDecimal level) {
        return BigDecimal.ONE.add(level);
    }

    @Override
    public void update() {
        // Each call adds the bonuses again. At level 3 that is 4 × 0.5 = 2.0 rare, 0.8 epic and
        // 0.4 legendary.
        room.rareBonus = room.rareBonus.add(rarityBonus(Rarity.RARE));
        room.epicBonus = room.epicBonus.add(rarityBonus(Rarity.EPIC));
        room.legendaryBonus = room.legendaryBonus.add(rarityBonus(Rarity.LEGENDARY));
    }

    public BigDecimal rarityBonus(Rarity tier) {
        return level.add(BigDecimal.ONE).multiply(rarityWeight(tier));
    }

    public BigDecimal rarityWeight(Rarity tier) {
        switch (tier) {
            case RARE:
                return BigDecimal.valueOf(0.5);
            case EPIC:
                return BigDecimal.valueOf(0.2);
            case LEGENDARY:
                return BigDecimal.valueOf(0.1);
            // Any other tier has weight zero, so rarityBonus returns zero for it.
            default:
                return BigDecimal.ZERO;
        }
    }
}
