package lib.data.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FormartUtils {

    public static String timeFormat(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A distance given in kilometres (server values such as orderGoodsDistance and the user
     * centre's daily/monthly km), e.g. "12.5km", "0km".
     */
    public static String formatDistance(double km) {
        return trim(String.format(Locale.US, "%.2f", km)) + "km";
    }

    /**
     * A distance given in metres (AMap line and route distances): below 1000 as "850m", otherwise
     * in kilometres with one decimal, e.g. "1.2km".
     */
    public static String formatDistanceKm(double metres) {
        if (metres < 1000) return Math.round(metres) + "m";
        return trim(String.format(Locale.US, "%.1f", metres / 1000)) + "km";
    }

    /**
     * A duration given in seconds (AMap route duration) in minutes, rounded up: "25分钟"; from an
     * hour on, hourUnit is used, e.g. "1小时5分钟" or "2小时".
     */
    public static String formatMinute(int seconds, String hourUnit) {
        int minutes = seconds <= 0 ? 0 : (seconds + 59) / 60;
        if (minutes < 60) return minutes + "分钟";
        int rest = minutes % 60;
        return (minutes / 60) + hourUnit + (rest > 0 ? rest + "分钟" : "");
    }

    private static String trim(String number) {
        if (number.indexOf('.') < 0) return number;
        number = number.replaceAll("0+$", "");
        return number.endsWith(".") ? number.substring(0, number.length() - 1) : number;
    }
}
