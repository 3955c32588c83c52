/*
 * Per-room cooking-speed upgrade capped at level 30. Its price is the shared curve's value for the
 * room and level, times 0.15. update adds the level, passed through scaleByUnit, to the room's
 * cookingBonus.
 */
package app.bonuses;

import app.rewards.PriceCurve;
import app.upgrade.UpgradeType;
import java.math.BigDecimal;
import java.util.Collections;
import model.BonusUpgrade;
import model.Room;

public class RoomCookingSpeedBonus extends BonusUpgrade {
    public static final PriceCurve curve = new PriceCurve(1);
    public static final BigDecimal unitValue = BigDecimal.ONE;
    public static final BigDecimal speedFactor = BigDecimal.valueOf(0.15);
    public final Room room;

    public RoomCookingSpeedBonus(Room room) {
        super(String.format("room_cooking_speed_bonus_%s", room.index));

        this.room = room;
        observers = Collections.singleton(room);

        maxLevel = 30L;
    }

    @Override
    public UpgradeType getType() {
        return UpgradeType.ROOM_COOKING_SPEED;
    }

    @Override
    public BigDecimal computeCost(BigDecimal level) {
        // intValue drops any fraction of the level before the lookup. A curve value of 200 gives a
        // cost of 30.
        BigDecimal reward = curve.priceFor(room.index, level.intValue());
        return reward.multiply(speedFactor);
    }

    @Override
    public void update() {
        // Adds level × unitValue to room.cookingBonus on every call. With unitValue 1 that is the level
        // itself.
        room.cookingBonus = room.cookingBonus.add(scaleByUnit(level));
    }

    /**
     * Multiplies by the static unitValue of one, so the result is numerically equal to the input.
     */
    public BigDecimal scaleByUnit(BigDecimal value) {
        return value.multiply(unitValue);
    }
}
