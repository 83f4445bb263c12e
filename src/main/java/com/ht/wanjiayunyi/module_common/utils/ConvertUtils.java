package com.ht.wanjiayunyi.module_common.utils;

/**
 * Lenient number parsing for values read from strings (attributes, chart data). Not to be confused
 * with com.blankj.utilcode.util.ConvertUtils, which most views use for dp2px.
 */
public class ConvertUtils {

    /**
     * The int in value, blanks around it ignored; "12.0" gives 12 (the decimals are cut off).
     * Null, blank or not a number gives defaultValue.
     */
    public static int string2int(String value, int defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(trimmed);
        } catch (NumberFormatException e) {
            try {
                double number = Double.parseDouble(trimmed);
                if (Double.isNaN(number) || Double.isInfinite(number)) {
                    return defaultValue;
                }
                return (int) number;
            } catch (NumberFormatException e2) {
                return defaultValue;
            }
        }
    }

    /**
     * The float in value, blanks around it ignored. Null, blank or not a number gives
     * defaultValue.
     */
    public static float string2float(String value, float defaultValue) {
        if (value == null) {
            return defaultValue;
        }
        String trimmed = value.trim();
        if (trimmed.isEmpty()) {
            return defaultValue;
        }
        try {
            float number = Float.parseFloat(trimmed);
            return Float.isNaN(number) ? defaultValue : number;
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
