package com.ht.wanjiayunyi.module_common.utils;

import java.util.Calendar;

/**
 * Checks mainland Chinese resident ID numbers.
 */
public class IdcardValidatorUtil {

    /** Weights of the first 17 digits (GB 11643), highest position first. */
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};

    /** Check character for each remainder of the weighted sum modulo 11. */
    private static final char[] CHECK_CODES = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /** First two digits: province-level codes in use. */
    private static final int[] PROVINCE_CODES = {
            11, 12, 13, 14, 15, 21, 22, 23, 31, 32, 33, 34, 35, 36, 37, 41, 42, 43, 44, 45, 46,
            50, 51, 52, 53, 54, 61, 62, 63, 64, 65, 71, 81, 82, 91
    };

    /**
     * True for a valid 18-character number (17 digits, a province code, a real birthday not in the
     * future and from 1900 on, and the right check character, 'x' taken as 'X') or a valid
     * old 15-digit number (province code and a real birthday in 19xx). Blanks around it are
     * ignored; null gives false.
     */
    public static boolean isValidatedAllIdcard(String idcard) {
        if (idcard == null) {
            return false;
        }
        String card = idcard.trim();
        if (card.length() == 18) {
            return isValidate18Idcard(card);
        }
        if (card.length() == 15) {
            return allDigits(card, 0, 15)
                    && isProvince(card)
                    && isBirthday(1900 + Integer.parseInt(card.substring(6, 8)),
                    Integer.parseInt(card.substring(8, 10)), Integer.parseInt(card.substring(10, 12)));
        }
        return false;
    }

    private static boolean isValidate18Idcard(String card) {
        if (!allDigits(card, 0, 17) || !isProvince(card)) {
            return false;
        }
        if (!isBirthday(Integer.parseInt(card.substring(6, 10)),
                Integer.parseInt(card.substring(10, 12)), Integer.parseInt(card.substring(12, 14)))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        return Character.toUpperCase(card.charAt(17)) == CHECK_CODES[sum % 11];
    }

    private static boolean allDigits(String text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    private static boolean isProvince(String card) {
        int code = Integer.parseInt(card.substring(0, 2));
        for (int province : PROVINCE_CODES) {
            if (province == code) {
                return true;
            }
        }
        return false;
    }

    private static boolean isBirthday(int year, int month, int day) {
        if (year < 1900 || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        if (day > calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            return false;
        }
        calendar.set(Calendar.DAY_OF_MONTH, day);
        return !calendar.after(Calendar.getInstance());
    }
}
