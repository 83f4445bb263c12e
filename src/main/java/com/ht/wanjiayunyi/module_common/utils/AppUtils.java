package com.ht.wanjiayunyi.module_common.utils;

import android.graphics.Bitmap;

import com.ht.wanjiayunyi.module_common.extension.StringExtensionKt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.Charset;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The app's own string, number and date helpers. Not to be confused with
 * com.blankj.utilcode.util.AppUtils, which some screens use for the version name.
 */
public class AppUtils {

    /** Separator of listToStr(List) when the caller names none. */
    private static final String DEFAULT_SEPARATOR = "、";

    /** Separator of diagnosis lists; screens split such strings again on "|". */
    private static final String DIAGNOSE_SEPARATOR = " | ";

    /**
     * First GB2312 code of each initial, A to Z without I, U and V. GB2312 level 1 (0xB0A1 to
     * 0xD7F9) is ordered by pinyin, so these codes are the first character of each letter, for
     * example 0xB0C5 is 芭 (ba).
     */
    private static final int[] GB2312_LETTER_START = {
            0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1, 0xB9FE, 0xBBF7, 0xBFA6,
            0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6, 0xCBFA, 0xCDDA,
            0xCEF4, 0xD1B9, 0xD4D1
    };
    private static final char[] GB2312_LETTERS = {
            'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'J', 'K',
            'L', 'M', 'N', 'O', 'P', 'Q', 'R', 'S', 'T', 'W',
            'X', 'Y', 'Z'
    };
    /** Last code of GB2312 level 1; level 2 is ordered by radical, not by pinyin. */
    private static final int GB2312_LEVEL1_END = 0xD7F9;
    private static Charset gbkCharset;

    /**
     * Joins diagnosis names with " | ", e.g. ["A", "B"] gives "A | B". A null list gives "";
     * null and empty names are left out.
     */
    public static String listToStrDiagnose(List<String> list) {
        return listToStr(list, DIAGNOSE_SEPARATOR);
    }

    /**
     * Joins the items with "、", e.g. ["青霉素", "头孢"] gives "青霉素、头孢".
     */
    public static String listToStr(List<String> list) {
        return listToStr(list, DEFAULT_SEPARATOR);
    }

    /**
     * Joins the items with separator. A null list gives ""; null and empty items are left out, so
     * no separator is doubled.
     */
    public static String listToStr(List<String> list, String separator) {
        if (list == null || list.isEmpty()) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        for (String item : list) {
            if (item == null || item.isEmpty()) {
                continue;
            }
            if (builder.length() > 0) {
                builder.append(separator);
            }
            builder.append(item);
        }
        return builder.toString();
    }

    /**
     * The short text shown in place of a missing avatar: the last two characters of a Chinese
     * name, else the first two. Same rule as String.userName2ImageText(); null gives "".
     */
    public static String UserName2ImageText(String name) {
        if (name == null) {
            return "";
        }
        return StringExtensionKt.userName2ImageText(name);
    }

    /**
     * Letter a name is grouped under in the A–Z lists and side bars. A Latin first letter is
     * upper-cased. A Chinese first character gets the initial of its pinyin, worked out from its
     * GB2312 code, whose first level (the 3755 common characters) is in pinyin order; a character
     * with several readings gets the one GB2312 files it under (单 gives D, though the surname is
     * read Shan). Without a pinyin table this is the best that can be done. Anything else (digits,
     * symbols, rare characters of GB2312 level 2 and outside it, null or empty) gives '#'.
     */
    public static char getHeadChar(String name) {
        if (name == null) {
            return '#';
        }
        String trimmed = name.trim();
        if (trimmed.isEmpty()) {
            return '#';
        }
        char first = trimmed.charAt(0);
        if ((first >= 'a' && first <= 'z') || (first >= 'A' && first <= 'Z')) {
            return Character.toUpperCase(first);
        }
        if (first < 0x4E00 || first > 0x9FA5) {
            return '#';
        }
        Charset gbk = gbkCharset();
        if (gbk == null) {
            return '#';
        }
        byte[] bytes = String.valueOf(first).getBytes(gbk);
        if (bytes.length != 2) {
            return '#';
        }
        int code = ((bytes[0] & 0xFF) << 8) | (bytes[1] & 0xFF);
        if (code < GB2312_LETTER_START[0] || code > GB2312_LEVEL1_END) {
            return '#';
        }
        for (int i = GB2312_LETTER_START.length - 1; i >= 0; i--) {
            if (code >= GB2312_LETTER_START[i]) {
                return GB2312_LETTERS[i];
            }
        }
        return '#';
    }

    /** GBK (a superset of GB2312 with the same codes for it), or null where it is missing. */
    private static Charset gbkCharset() {
        if (gbkCharset == null) {
            try {
                gbkCharset = Charset.forName("GBK");
            } catch (RuntimeException e) {
                return null;
            }
        }
        return gbkCharset;
    }

    /**
     * Two decimals, rounded half up: "12.5" gives "12.50", "3" gives "3.00". Null or blank gives
     * "" (an unfilled field stays unfilled); text that is not a number is returned as it is.
     */
    public static String DecimalFormat(String number) {
        return formatScale(number, 2);
    }

    /**
     * One decimal, rounded half up: "170" gives "170.0", "170.25" gives "170.3". Null or blank
     * gives ""; text that is not a number is returned as it is.
     */
    public static String DecimalFormatFor1(String number) {
        return formatScale(number, 1);
    }

    private static String formatScale(String number, int scale) {
        if (number == null || number.trim().isEmpty()) {
            return "";
        }
        try {
            return new BigDecimal(number.trim()).setScale(scale, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * Plain text of a message that may hold &lt;p&gt; and &lt;br /&gt; tags. Same rule as
     * String.deleteH5Str(); null gives "".
     */
    public static String deleteH5Str(String content) {
        if (content == null) {
            return "";
        }
        return StringExtensionKt.deleteH5Str(content);
    }

    /**
     * A drug quantity as whole packs, rounded up: 7.0 gives "7", 7.2 gives "8". The quantity
     * field's +/- buttons read it back as an int. Digits past the sixth decimal are dropped first,
     * so the rest of a division (7.00000001) does not add a pack.
     */
    public static String drugNumDoubleToString(double drugNum) {
        if (Double.isNaN(drugNum) || Double.isInfinite(drugNum)) {
            return "0";
        }
        return BigDecimal.valueOf(drugNum)
                .setScale(6, RoundingMode.HALF_UP)
                .setScale(0, RoundingMode.CEILING)
                .toPlainString();
    }

    /**
     * Masks the middle of content: the first frontNum and the last endNum characters stay, each
     * one between becomes '*'. "13812345678" with 3 and 4 gives "138****5678". Null gives ""; text
     * no longer than frontNum + endNum is returned as it is.
     */
    public static String getStarString2(String content, int frontNum, int endNum) {
        if (content == null) {
            return "";
        }
        int length = content.length();
        if (frontNum < 0 || endNum < 0 || frontNum + endNum >= length) {
            return content;
        }
        StringBuilder builder = new StringBuilder(content.substring(0, frontNum));
        for (int i = frontNum; i < length - endNum; i++) {
            builder.append('*');
        }
        builder.append(content.substring(length - endNum));
        return builder.toString();
    }

    /**
     * See {@link ConvertUtils#string2int(String, int)}.
     */
    public static int string2int(String value, int defaultValue) {
        return ConvertUtils.string2int(value, defaultValue);
    }

    /**
     * Age in whole years on today's date: one less while this year's birthday is still to come.
     * A birthday in the future gives 0.
     */
    public static int getAgeByBirth(Date birthDay) {
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTime(birthDay);
        if (birth.after(now)) {
            return 0;
        }
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonth = now.get(Calendar.MONTH);
        int birthMonth = birth.get(Calendar.MONTH);
        if (nowMonth < birthMonth
                || (nowMonth == birthMonth && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /**
     * A span of milliseconds as hours and minutes, seconds dropped: 5,430,000 gives "1小时30分钟".
     * Zero or less gives "0小时0分钟".
     */
    public static String getGapTime(long time) {
        if (time <= 0) {
            return "0小时0分钟";
        }
        long hours = time / 3_600_000L;
        long minutes = (time % 3_600_000L) / 60_000L;
        return hours + "小时" + minutes + "分钟";
    }

    /**
     * Wraps an HTML fragment into a page that fits the phone's width (images are scaled down to
     * it) and escapes '%' and '#', so the result can go to WebView.loadData(data, "text/html",
     * "UTF-8"), which reads its data as a URL. Null gives an empty page.
     */
    public static String getWebStrForUrl(String html) {
        String body = html == null ? "" : html;
        String page = "<html><head>"
                + "<meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, "
                + "maximum-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;}"
                + "body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + body + "</body></html>";
        return page.replace("%", "%25").replace("#", "%23");
    }

    /**
     * Unread count for a badge: above 99 gives "99+", e.g. 5 gives "5", 120 gives "99+".
     */
    public static String num2PosintStr(int num) {
        if (num > 99) {
            return "99+";
        }
        return String.valueOf(num);
    }

    /**
     * Reads a Chinese ID number (18 digits, or the old 15). Keys: "birthday" (yyyy-MM-dd),
     * "age" (whole years) and "sexCode" ("男" when the sequence digit is odd, else "女").
     * Throws IllegalArgumentException for any other length or a birthday that is not a date.
     */
    public static Map<String, String> getBirAgeSex(String idCard) {
        if (idCard == null) {
            throw new IllegalArgumentException("idCard is null");
        }
        String card = idCard.trim();
        String birth;
        char sexDigit;
        if (card.length() == 18) {
            birth = card.substring(6, 14);
            sexDigit = card.charAt(16);
        } else if (card.length() == 15) {
            birth = "19" + card.substring(6, 12);
            sexDigit = card.charAt(14);
        } else {
            throw new IllegalArgumentException("idCard must have 15 or 18 characters");
        }
        if (!Character.isDigit(sexDigit)) {
            throw new IllegalArgumentException("idCard sequence is not a digit");
        }
        int year;
        int month;
        int day;
        try {
            year = Integer.parseInt(birth.substring(0, 4));
            month = Integer.parseInt(birth.substring(4, 6));
            day = Integer.parseInt(birth.substring(6, 8));
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("idCard birthday is not a number", e);
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.setLenient(false);
        calendar.set(year, month - 1, day);
        Date birthDate;
        try {
            birthDate = calendar.getTime();
        } catch (IllegalArgumentException e) {
            throw new IllegalArgumentException("idCard birthday is not a date", e);
        }
        Map<String, String> map = new HashMap<>();
        map.put("birthday", String.format(Locale.CHINA, "%04d-%02d-%02d", year, month, day));
        map.put("age", String.valueOf(getAgeByBirth(birthDate)));
        map.put("sexCode", (sexDigit - '0') % 2 == 1 ? "男" : "女");
        return map;
    }

    /**
     * Seconds as a clock, hours always shown: 65 gives "00:01:05", 3725 gives "01:02:05".
     * Negative values give "00:00:00".
     */
    public static String second2minute(long second) {
        long total = Math.max(second, 0);
        long hours = total / 3600;
        long minutes = (total % 3600) / 60;
        long seconds = total % 60;
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
    }

    /**
     * Turns "\\uXXXX" escapes into their characters, e.g. "\\u4f60\\u597d" gives "你好". Other text,
     * and escapes that are not followed by four hex digits, are kept. Null gives "".
     */
    public static String unicodeToUtf8(String content) {
        if (content == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(content.length());
        int i = 0;
        int length = content.length();
        while (i < length) {
            char c = content.charAt(i);
            if (c == '\\' && i + 5 < length && content.charAt(i + 1) == 'u'
                    && isHex(content, i + 2, i + 6)) {
                builder.append((char) Integer.parseInt(content.substring(i + 2, i + 6), 16));
                i += 6;
                continue;
            }
            builder.append(c);
            i++;
        }
        return builder.toString();
    }

    private static boolean isHex(String text, int start, int end) {
        for (int i = start; i < end; i++) {
            if (Character.digit(text.charAt(i), 16) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * A number without trailing zeros or a trailing dot: 2.0 gives "2", 0.50 gives "0.5".
     */
    public static String subZeroAndDot(double number) {
        if (Double.isNaN(number) || Double.isInfinite(number)) {
            return String.valueOf(number);
        }
        BigDecimal value = BigDecimal.valueOf(number).stripTrailingZeros();
        if (value.signum() == 0) {
            return "0";
        }
        return value.toPlainString();
    }

    /**
     * Writes bitmap to file, replacing it: PNG when the name ends in ".png", else JPEG at full
     * quality.
     */
    public static void save(Bitmap bitmap, File file) throws IOException {
        Bitmap.CompressFormat format = file.getName().toLowerCase(Locale.ROOT).endsWith(".png")
                ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(format, 100, out)) {
                throw new IOException("Bitmap could not be compressed to " + file);
            }
            out.flush();
        }
    }
}
