/*
 * Checks NumberFormats.format on BigDecimal amounts. Below a thousand it keeps at most two
 * decimals and drops trailing zeros. From a thousand up it divides by 1000 per step and appends a
 * suffix letter.
 */
package format;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class NumberFormatsTest {
    private static String format(String value) {
        return NumberFormats.format(new BigDecimal(value));
    }

    @Test
    public void smallAmountsKeepUpToTwoDecimals() {
        assertEquals("0", format("0.00"));
        assertEquals("12.5", format("12.50"));
        assertEquals("999.99", format("999.999"));
        assertEquals("300", format("300"));
    }

    @Test
    public void eachThousandStepBecomesALetter() {
        assertEquals("1K", format("1000"));
        // 1239 / 1000 = 1.239, cut to 1.23 rather than rounded; 999.999 is cut the same way to
        // 999.99.
        assertEquals("1.23K", format("1239"));
        assertEquals("45.6M", format("45600000"));
        assertEquals("7B", format("7000000000"));
        // 1E18 lies past the last letter, so the quotient stays at 1000 with Q.
        assertEquals("1000Q", format("1E18"));
        assertEquals("-2.5K", format("-2500"));
    }
}
