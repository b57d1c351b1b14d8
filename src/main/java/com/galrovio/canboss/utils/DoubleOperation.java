package com.galrovio.canboss.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Exact decimal arithmetic and number texts, done with BigDecimal so that e.g. 0.1 + 0.2 gives
 * 0.3 and not 0.30000000000000004. Rounding is half up throughout.
 */
public class DoubleOperation {

    /** a + b; both must be number texts. */
    public static double add(String a, String b) {
        return new BigDecimal(a).add(new BigDecimal(b)).doubleValue();
    }

    /** a - b; both must be number texts. */
    public static double sub(String a, String b) {
        return new BigDecimal(a).subtract(new BigDecimal(b)).doubleValue();
    }

    public static double mul(double a, double b) {
        return BigDecimal.valueOf(a).multiply(BigDecimal.valueOf(b)).doubleValue();
    }

    /** Two decimals: 1.005 gives "1.01", 2 gives "2.00". */
    public static String getDecimals(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Two decimals without trailing zeros: 2.50 gives "2.5", 3.0 gives "3", 1.234 gives "1.23". */
    public static String getDecimalsRemoveEndZero(double value) {
        return BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    /** Same as getDecimalsRemoveEndZero. */
    public static String getDecimalsRemoveZero(double value) {
        return getDecimalsRemoveEndZero(value);
    }

    /** The value without trailing zeros and unrounded: 5.0 gives "5", 2.125 gives "2.125". */
    public static String removeInvalidDecimal(double value) {
        return BigDecimal.valueOf(value).stripTrailingZeros().toPlainString();
    }

    /** Rounded to a whole number: 0.0 gives "0", 2.5 gives "3". */
    public static String keepInteger(double value) {
        return BigDecimal.valueOf(value).setScale(0, RoundingMode.HALF_UP).toPlainString();
    }

    /** Two decimals, as getDecimals: an amount for an input field. */
    public static String formatFloatNumber(double value) {
        return getDecimals(value);
    }
}
