package com.ht.wanjiayunyi.module_common.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Decimal arithmetic on doubles without binary rounding noise: 0.1 + 0.2 gives 0.3, not
 * 0.30000000000000004. Each value goes through BigDecimal.valueOf, i.e. its shortest decimal
 * form.
 */
public class DoubleUtils {

    public static double sum(double v1, double v2) {
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double sub(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double mul(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    /**
     * v1 / v2 rounded half up to scale decimals: div(1, 3, 2) gives 0.33.
     *
     * @throws ArithmeticException      when v2 is 0
     * @throws IllegalArgumentException when scale is negative
     */
    public static double div(double v1, double v2, int scale) {
        if (scale < 0) {
            throw new IllegalArgumentException("scale must not be negative");
        }
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
