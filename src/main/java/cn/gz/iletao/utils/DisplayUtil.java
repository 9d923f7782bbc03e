package cn.gz.iletao.utils;

import android.content.Context;

/**
 * Display unit conversion.
 */
public class DisplayUtil {

    /**
     * dp to px; negative values (offsets) keep their sign.
     */
    public static int dip2px(Context context, float dipValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * scale + (dipValue >= 0 ? 0.5f : -0.5f));
    }
}
