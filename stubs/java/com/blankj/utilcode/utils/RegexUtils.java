package com.blankj.utilcode.utils;

import java.util.regex.Pattern;

/**
 * Stands in for RegexUtils of AndroidUtilCode 1.x (com.blankj), not served: a mainland-China mobile
 * number, 11 digits starting 13 to 19.
 */
public final class RegexUtils {

    private static final Pattern MOBILE_EXACT = Pattern.compile("^1[3-9]\\d{9}$");

    private RegexUtils() {
    }

    public static boolean isMobileExact(CharSequence input) {
        return input != null && MOBILE_EXACT.matcher(input).matches();
    }
}
