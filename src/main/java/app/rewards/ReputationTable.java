package app.rewards;

import org.json.JSONObject;
import settings.Settings;

import java.math.BigDecimal;

/**
 * Kind 0: the money to earn for each reputation level. Kind 7 is crash reporting's settings
 * transform (MultiTypeHolder.parseSettings).
 */
public class ReputationTable {
    /**
     * Values chosen: 500, 1000, 1500, 2500 for levels 1 to 4, then tenfold every four levels.
     */
    public static final long[] THRESHOLDS = {500, 1000, 1500, 2500};
    public final int kind;

    public ReputationTable(int kind) {
        this.kind = kind;
    }

    /**
     * Levels start at 1: level 5 needs 5000 and level 9 needs 50000.
     */
    public BigDecimal valueAt(int level) {
        return BigDecimal.valueOf(THRESHOLDS[(level - 1) % 4]).multiply(BigDecimal.TEN.pow((level - 1) / 4));
    }

    public Settings build(ReputationTable current, JSONObject json) {
        return new Settings(json);
    }
}
