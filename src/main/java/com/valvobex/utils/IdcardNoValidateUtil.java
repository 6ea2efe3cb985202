/*
 * Validates an 18-character resident ID number in stages, stopping at the first failure. The
 * stages are a pattern of 17 digits plus a digit or X, a two-digit prefix found in REGIONS, and a
 * strict birth date taken from characters 6 to 13. Last comes the check character: a weighted sum
 * of the first 17 digits, reduced mod 11, is looked up in CHECK_CODES.
 */
package com.valvobex.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * 18位居民身份证号校验
 */
public class IdcardNoValidateUtil {
    // 前17位的加权因子与 MOD 11-2 余数对应的校验码
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";
    // 省级行政区代码
    private static final List<String> REGIONS = Arrays.asList("11", "12", "13", "14", "15", "21", "22", "23",
            "31", "32", "33", "34", "35", "36", "37", "41", "42", "43", "44", "45", "46", "50", "51", "52", "53",
            "54", "61", "62", "63", "64", "65", "71", "81", "82", "91");

    /**
     * 校验格式（17位数字加数字或X）、地区码、出生日期与校验位
     */
    public static boolean is18ByteIdCardComplex(String idCard) {
        // The pattern check runs first, so the substrings and digit arithmetic below see 18
        // characters with digits in the first 17. A null input returns false before anything else
        // is read.
        if (idCard == null || !idCard.matches("\\d{17}[0-9Xx]") || !REGIONS.contains(idCard.substring(0, 2))
                || !isBirthday(idCard.substring(6, 14))) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * WEIGHTS[i];
        }
        // The remainder indexes CHECK_CODES: 0 gives '1', 2 gives 'X' and 10 gives '2'.
        // toUpperCase lets a trailing lowercase x pass.
        return Character.toUpperCase(idCard.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }

    // 合法日期，1900 年以后且不晚于今天
    private static boolean isBirthday(String yyyyMMdd) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible dates such as a 30th of February instead of
        // rolling them into the next month.
        format.setLenient(false);
        try {
            long time = format.parse(yyyyMMdd).getTime();
            // Comparing strings against "1900" works because the input is eight digits: any year
            // from 1900 on compares at or above it. The parsed instant must also not lie after the
            // current time.
            return yyyyMMdd.compareTo("1900") >= 0 && time <= System.currentTimeMillis();
        } catch (ParseException e) {
            return false;
        }
    }
}
