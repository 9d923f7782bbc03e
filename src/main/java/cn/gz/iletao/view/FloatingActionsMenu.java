/*
 * Builds a vertical column, aligned to the bottom end, and appends a main button after the
 * children that came from the layout. Tapping the main button switches between showing and hiding
 * the other children. Each switch animates those children's fade and vertical slide and turns the
 * main button's "+" icon by 45 degrees. The only shared state is mExpanded. expand and collapse
 * check it first, so a repeated call does nothing. The layout's children must already be inflated
 * when onFinishInflate runs, because that method hides every child present at that moment.
 */
package cn.gz.iletao.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Expandable menu of floating action buttons. The layout puts the action buttons inside it
 * (e.g. two {@link FloatingActionButton}s); this class adds a main "+" button below them. The
 * actions start hidden; a tap on the main button shows them (the "+" turns into an "x") and a
 * second tap hides them again.
 */
public class FloatingActionsMenu extends LinearLayout {

    private static final long ANIMATION_MS = 200;

    private final FloatingActionButton mMainButton;
    private boolean mExpanded = false;

    public FloatingActionsMenu(Context context) {
        this(context, null);
    }

    public FloatingActionsMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.END | Gravity.BOTTOM);
        // With clipping off, children slid down during the animation and their elevation shadows
        // are not cut at the layout's or its padding's edges.
        setClipChildren(false);
        setClipToPadding(false);
        mMainButton = new FloatingActionButton(context);
        // The icon bars are 14dp long and 2dp thick. The button is only created here; it is added
        // in onFinishInflate so it ends up below the inflated actions.
        mMainButton.setImageDrawable(new PlusDrawable(mMainButton.dp(14), mMainButton.dp(2)));
        mMainButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The actions from the layout sit above the main button and start hidden.
        for (int i = 0; i < getChildCount(); i++) {
            // This runs before the addView below, so the main button itself stays visible.
            getChildAt(i).setVisibility(GONE);
        }
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.topMargin = mMainButton.dp(8);
        // Added last, it becomes the bottom child of the vertical layout, and its 8dp top margin
        // separates it from the actions.
        addView(mMainButton, lp);
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    public void toggle() {
        if (mExpanded) {
            collapse();
        } else {
            expand();
        }
    }

    /** Shows the action buttons. */
    public void expand() {
        if (mExpanded) {
            return;
        }
        mExpanded = true;
        // Each action starts 16dp below its place and slides up as it fades in.
        float shift = mMainButton.dp(16);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mMainButton) {
                continue;
            }
            // Cancelling stops a collapse that is still running. Its end action checks mExpanded,
            // so it will not hide a child that is being shown again.
            child.animate().cancel();
            child.setVisibility(VISIBLE);
            // Start values are set explicitly, so the fade begins at 0 even for a child caught
            // mid-collapse.
            child.setAlpha(0f);
            child.setTranslationY(shift);
            child.animate().alpha(1f).translationY(0f).setDuration(ANIMATION_MS).start();
        }
        // A "+" rotated by 45 degrees reads as an "x". Rotating toward a target from the current
        // angle lets quick toggles reverse smoothly.
        mMainButton.animate().rotation(45f).setDuration(ANIMATION_MS).start();
    }

    /** Hides the action buttons. */
    public void collapse() {
        if (!mExpanded) {
            return;
        }
        // The flag is cleared before the animations start, because each end action reads it later.
        mExpanded = false;
        float shift = mMainButton.dp(16);
        for (int i = 0; i < getChildCount(); i++) {
            final View child = getChildAt(i);
            if (child == mMainButton) {
                continue;
            }
            child.animate().cancel();
            // The child stays VISIBLE while it fades and becomes GONE only at the end, which frees
            // its space in the layout.
            child.animate().alpha(0f).translationY(shift).setDuration(ANIMATION_MS)
                    .withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            // If expand ran before this end action, the flag is true again and the
                            // child must stay shown.
                            if (!mExpanded) {
                                child.setVisibility(GONE);
                            }
                        }
                    }).start();
        }
        mMainButton.animate().rotation(0f).setDuration(ANIMATION_MS).start();
    }

    /** White "+" icon of the main button. */
    private static class PlusDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final int mSize;

        /**
         * size is each bar's length in pixels and stroke is its thickness. Round caps extend each
         * end by half the stroke.
         */
        PlusDrawable(int size, int stroke) {
            mSize = size;
            mPaint.setColor(0xFFFFFFFF);
            mPaint.setStrokeWidth(stroke);
            mPaint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        public void draw(Canvas canvas) {
            // Both bars are centred on the exact centre of the bounds, so a 42px size draws the
            // horizontal bar from cx-21 to cx+21, whatever bounds the button gives.
            Rect b = getBounds();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float half = mSize / 2f;
            canvas.drawLine(cx - half, cy, cx + half, cy, mPaint);
            canvas.drawLine(cx, cy - half, cx, cy + half, mPaint);
        }

        /**
         * The intrinsic size lets the button's CENTER scale type draw the icon at its natural
         * size.
         */
        @Override
        public int getIntrinsicWidth() {
            return mSize;
        }

        @Override
        public int getIntrinsicHeight() {
            return mSize;
        }

        /**
         * Alpha and the colour filter go to the paint, so any alpha or tint applied to the
         * drawable reaches the lines.
         */
        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // Only the strokes are painted and everything else stays transparent, so the drawable
            // reports itself as translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
