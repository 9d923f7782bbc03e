package cn.gz.iletao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageButton;

/**
 * Round floating action button: a filled circle (56dp by default) with a raised shadow and the
 * icon from {@code android:src} in its centre. The circle colour is {@code android:backgroundTint}
 * when the layout sets it, otherwise the app's orange accent. Used alone and inside
 * {@link FloatingActionsMenu}.
 */
public class FloatingActionButton extends ImageButton {

    static final int DEFAULT_COLOR = 0xFFFF7F24;
    private static final int DEFAULT_SIZE_DP = 56;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable circle = new ShapeDrawable(new CircleShape());
        circle.getPaint().setColor(DEFAULT_COLOR);
        // Replaces the default button frame; android:backgroundTint (if any) is applied to it.
        setBackgroundDrawable(circle);
        setScaleType(ScaleType.CENTER);
        setElevation(dp(6));
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // Uses the smaller side, centred, like CircleShape, so the elevation shadow
                // follows the drawn circle even when the view is not square.
                int d = Math.min(view.getWidth(), view.getHeight());
                int left = (view.getWidth() - d) / 2;
                int top = (view.getHeight() - d) / 2;
                outline.setOval(left, top, left + d, top + d);
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 56dp unless the parent's spec forces or caps a smaller size; at density 2.0 that is
        // 112px.
        int size = dp(DEFAULT_SIZE_DP);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    int dp(int value) {
        // Truncates toward zero, so 56dp at density 2.625 gives 147px, not 147.0 rounded up.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    /** A circle centred in its bounds, so a button stretched by its layout stays round. */
    private static class CircleShape extends Shape {
        @Override
        public void draw(Canvas canvas, Paint paint) {
            float r = Math.min(getWidth(), getHeight()) / 2f;
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
        }
    }
}
