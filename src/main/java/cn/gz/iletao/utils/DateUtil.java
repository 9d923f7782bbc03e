package cn.gz.iletao.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formatting for display.
 */
public class DateUtil {

    /**
     * The date part ("yyyy-MM-dd") of a server time string; "" for null or empty input, and the
     * input unchanged when it is not a recognised time.
     */
    public static String getdateTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        Date date = TimeUtil.parse(time);
        if (date == null) {
            return time;
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date);
    }
}
