// Stand-in for OpenDanmaku (not served by any registry here): only the members this app calls.
package com.opendanmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.TypedValue;

/** A line of text that enters at startX and moves left at a speed scaled by speedFactor. */
public class DanmakuItem implements IDanmakuItem {

    private static final float DEFAULT_TEXT_SIZE_SP = 18f;
    private static final float BASE_SPEED_DP = 2.5f;

    private final CharSequence content;
    private final int startX;
    private final int fixedY;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float speed;
    private final int width;
    private final int height;
    private float x;
    private int y;

    public DanmakuItem(Context context, CharSequence content, int startX) {
        this(context, content, startX, 0, 0, 0, 1f);
    }

    /**
     * @param startY fixed top in the view, or 0 to let the view choose a lane
     * @param textColorResId color resource, or 0 for white
     * @param textSizeSp text size in sp, or 0 for the default
     */
    public DanmakuItem(Context context, CharSequence content, int startX, int startY, int textColorResId,
                       int textSizeSp, float speedFactor) {
        this.content = content == null ? "" : content;
        this.startX = startX;
        this.fixedY = startY;
        paint.setColor(textColorResId != 0 ? context.getResources().getColor(textColorResId) : Color.WHITE);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                textSizeSp > 0 ? textSizeSp : DEFAULT_TEXT_SIZE_SP, context.getResources().getDisplayMetrics()));
        paint.setShadowLayer(2f, 1f, 1f, Color.argb(160, 0, 0, 0));
        speed = BASE_SPEED_DP * context.getResources().getDisplayMetrics().density * speedFactor;
        width = (int) Math.ceil(paint.measureText(this.content, 0, this.content.length()));
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        height = fm.descent - fm.ascent;
    }

    @Override
    public void start(int viewWidth, int laneY) {
        x = startX > 0 ? startX : viewWidth;
        y = fixedY > 0 ? fixedY : laneY;
    }

    @Override
    public void move() {
        x -= speed;
    }

    @Override
    public void doDraw(Canvas canvas) {
        canvas.drawText(content, 0, content.length(), x, y - paint.getFontMetricsInt().ascent, paint);
    }

    @Override
    public int getRight() {
        return (int) x + width;
    }

    @Override
    public int getHeight() {
        return height;
    }

    @Override
    public boolean isOut() {
        return x + width < 0;
    }
}
