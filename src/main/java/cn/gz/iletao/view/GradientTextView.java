/*
 * Blends the text colour one channel at a time, from the colour in effect after TextView's
 * constructor to the android:tint colour, with orange as the fallback. Each setTextViewAlpha call
 * clamps its value and sets the blended colour.
 */
package cn.gz.iletao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Tab label whose text colour is blended from its normal colour ({@code android:textColor}) to the
 * selected colour ({@code android:tint}) by the alpha the tab container sets while paging
 * (ui.ContainerActivity calls setTextViewAlpha(0..1)).
 */
public class GradientTextView extends TextView {

    private static final int[] ATTRS = {android.R.attr.tint};
    private static final int DEFAULT_SELECTED_COLOR = 0xFFFF7F24;

    private final int mNormalColor;
    private int mSelectedColor = DEFAULT_SELECTED_COLOR;

    public GradientTextView(Context context) {
        this(context, null);
    }

    public GradientTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public GradientTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The normal colour is read once, after super has applied textColor. Since the field is
        // final, the blended colours set later never change the starting point.
        mNormalColor = getCurrentTextColor();
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
            mSelectedColor = a.getColor(0, DEFAULT_SELECTED_COLOR);
            a.recycle();
        }
    }

    /**
     * @param alpha 0 = normal colour, 1 = selected colour
     */
    public void setTextViewAlpha(float alpha) {
        // Clamping keeps overshooting progress values from pushing channels outside 0..255.
        float t = Math.max(0f, Math.min(1f, alpha));
        setTextColor(blend(mNormalColor, mSelectedColor, t));
    }

    /**
     * The blend is linear for every channel, alpha included, and >>> keeps the alpha byte from
     * sign-extending. For example, going from 0xFF666666 to 0xFFFF7F24 at t=0.5 gives red
     * 102+153*0.5=178.5, rounded to 179; green 114.5, rounded to 115; blue 69.
     */
    private static int blend(int from, int to, float t) {
        int a = Math.round(((from >>> 24) & 0xff) + (((to >>> 24) & 0xff) - ((from >>> 24) & 0xff)) * t);
        int r = Math.round(((from >> 16) & 0xff) + (((to >> 16) & 0xff) - ((from >> 16) & 0xff)) * t);
        int g = Math.round(((from >> 8) & 0xff) + (((to >> 8) & 0xff) - ((from >> 8) & 0xff)) * t);
        int b = Math.round((from & 0xff) + ((to & 0xff) - (from & 0xff)) * t);
        // Shifting an alpha of 255 left by 24 sets the sign bit, which is the usual form of an
        // opaque ARGB int.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }
}
