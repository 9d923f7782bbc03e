package cn.gz.iletao.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Current-time helpers and the prize redemption start check.
 */
public class TimeUtil {

    private static final String[] PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd'T'HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy/MM/dd HH:mm:ss",
            "yyyy-MM-dd", "yyyy/MM/dd"};

    /**
     * Now in milliseconds since the epoch.
     */
    public static long getCurrentTimeInmills() {
        return System.currentTimeMillis();
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss".
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /**
     * Now as "yyyy-MM-dd HH:mm:ss.SSS ", a prefix for log lines.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS ", Locale.getDefault()).format(new Date());
    }

    /**
     * 判断是否开始兑奖: true once the redemption start time has passed. A missing or unreadable
     * start time means there is no restriction, so it is also true.
     */
    public static boolean isBeginConversion(String awardingStartTime) {
        Date start = parse(awardingStartTime);
        return start == null || System.currentTimeMillis() >= start.getTime();
    }

    /**
     * Reads the common server time formats, including .NET's "/Date(millis)/"; null if none fits.
     */
    static Date parse(String time) {
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        String text = time.trim();
        if (text.startsWith("/Date(")) {
            int end = text.indexOf(')');
            String millis = text.substring("/Date(".length(), end > 0 ? end : text.length());
            // An offset such as +0800 follows the milliseconds and does not change the instant.
            int sign = Math.max(millis.lastIndexOf('+'), millis.lastIndexOf('-'));
            if (sign > 0) {
                millis = millis.substring(0, sign);
            }
            try {
                return new Date(Long.parseLong(millis));
            } catch (NumberFormatException e) {
                return null;
            }
        }
        if (text.matches("\\d{12,}")) {
            return new Date(Long.parseLong(text));
        }
        for (String pattern : PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
            format.setLenient(false);
            try {
                return format.parse(text);
            } catch (ParseException e) {
                // try the next pattern
            }
        }
        return null;
    }
}
