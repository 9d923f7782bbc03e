package cn.gz.iletao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Cover image with a dark shade fading in over its lower part, so white captions laid over the
 * bottom of the picture stay readable (live list covers in LivesAdapter / TicketsAdapter).
 */
public class ShadowImageView extends ImageView {

    /** Share of the height, from the bottom, that the shade covers. */
    private static final float SHADOW_FRACTION = 0.4f;
    /**
     * Alpha 0x99 is 153/255, about 60% opaque black at the bottom edge. The gradient starts from
     * fully transparent.
     */
    private static final int SHADOW_COLOR = 0x99000000;

    private final Paint mShadowPaint = new Paint();

    public ShadowImageView(Context context) {
        super(context);
    }

    public ShadowImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShadowImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // For example, h = 200 px gives top = 120, so the shade covers the lower 80 px.
        float top = h * (1f - SHADOW_FRACTION);
        // The gradient is in pixels of the current height, so it is rebuilt only when the size
        // changes. CLAMP holds the end colors beyond that range.
        mShadowPaint.setShader(new LinearGradient(0, top, 0, h, 0x00000000, SHADOW_COLOR, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int h = getHeight();
        // Nothing is drawn before layout or while no image is set.
        if (h > 0 && getDrawable() != null) {
            canvas.drawRect(0, h * (1f - SHADOW_FRACTION), getWidth(), h, mShadowPaint);
        }
    }
}
