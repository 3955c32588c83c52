package format;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Short money text: at most two decimals, cut rather than rounded, and each thousand step as a
 * letter, so 1234567 gives "1.23M". Only digits, '.', '-' and capital letters are used.
 */
public class NumberFormats {
    private static final String[] SUFFIXES = {"", "K", "M", "B", "T", "Q"};
    private static final BigDecimal THOUSAND = BigDecimal.valueOf(1000);

    public static String format(BigDecimal value) {
        if (value.signum() < 0) {
            return "-" + format(value.negate());
        }
        int step = 0;
        while (value.compareTo(THOUSAND) >= 0 && step < SUFFIXES.length - 1) {
            value = value.divide(THOUSAND);
            step++;
        }
        return value.setScale(2, RoundingMode.DOWN).stripTrailingZeros().toPlainString() + SUFFIXES[step];
    }
}
