/*
 * Plain snapshot of rooms, checkout settings, reputation progress and currency amounts, held in
 * public fields with no logic.
 */
package app.data;

import java.math.BigDecimal;
import java.util.List;

public class PriceRange {
    public List<ProductConfig> rooms;
    public SchedulePolicy checkout;
    public Integer reputation;
    public Integer nextReputation;
    public BigDecimal money;
    public BigDecimal cookies;
    public BigDecimal reputationReward;
    public BigDecimal reputationGoal;
    public Double reputationProgress;
}
