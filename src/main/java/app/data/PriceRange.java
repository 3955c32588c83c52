package app.data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Plain data holder; its boxed and BigDecimal fields stay null until set.
 */
public class PriceRange {
    public List<ProductConfig> items;
    public SchedulePolicy unit;
    public Integer minQuantity;
    public Integer maxQuantity;
    public BigDecimal minPrice;
    public BigDecimal maxPrice;
    public BigDecimal minDiscount;
    public BigDecimal maxDiscount;
    public Double rating;
}
