package lib.data.utils;

import java.util.regex.Pattern;

public class MatchUtils {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * Mainland China mobile number: 11 digits starting with 13-19.
     */
    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }
}
