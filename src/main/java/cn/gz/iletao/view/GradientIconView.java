package cn.gz.iletao.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

/**
 * Tab icon whose "selected" look fades in by an alpha the tab container sets while paging
 * (ui.ContainerActivity calls setIconAlpha(0..1)).
 * <p>
 * Layout attributes:
 * <ul>
 * <li>{@code android:src} - the icon (unselected look);</li>
 * <li>{@code android:tint} - colour of the selected look, painted through the icon's shape;</li>
 * <li>optional {@code selectedSrc} in any non-android namespace (e.g.
 * {@code xmlns:tab="http://iletao.cn/tab"}, {@code tab:selectedSrc="@drawable/x"}) - a separate
 * selected icon that cross-fades with android:src instead of the tint.</li>
 * </ul>
 */
public class GradientIconView extends View {

    /**
     * Indices 0 and 1 in the TypedArray below follow this order.
     */
    private static final int[] ATTRS = {android.R.attr.src, android.R.attr.tint};
    private static final int DEFAULT_SELECTED_COLOR = 0xFFFF7F24;

    private Drawable mIcon;
    private Drawable mSelectedIcon;
    /** 0 shows the plain icon, 1 the selected look. */
    private float mAlpha = 0f;

    public GradientIconView(Context context) {
        this(context, null);
    }

    public GradientIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int selectedColor = DEFAULT_SELECTED_COLOR;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, ATTRS, defStyleAttr, 0);
            mIcon = a.getDrawable(0);
            selectedColor = a.getColor(1, DEFAULT_SELECTED_COLOR);
            a.recycle();
            // Only a resource reference counts here; a plain value returns 0, and the tinted copy
            // of android:src is used instead.
            int selectedRes = findResourceAttribute(attrs, "selectedSrc");
            if (selectedRes != 0) {
                mSelectedIcon = context.getResources().getDrawable(selectedRes);
            }
        }
        // Without a constant state no copy can be made, so the view then shows only the plain icon
        // at every alpha.
        if (mSelectedIcon == null && mIcon != null && mIcon.getConstantState() != null) {
            // A second copy of the icon, painted in the selected colour.
            mSelectedIcon = mIcon.getConstantState().newDrawable(context.getResources()).mutate();
            mSelectedIcon.setColorFilter(new PorterDuffColorFilter(selectedColor, PorterDuff.Mode.SRC_IN));
        }
        if (mIcon != null) {
            // Mutated so the alpha set in onDraw does not change other users of the same drawable.
            mIcon = mIcon.mutate();
        }
    }

    /**
     * Looks an attribute up by its local name in any namespace other than android's, so no
     * declare-styleable is needed.
     */
    private static int findResourceAttribute(AttributeSet attrs, String name) {
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if (name.equals(attrs.getAttributeName(i))) {
                return attrs.getAttributeResourceValue(i, 0);
            }
        }
        return 0;
    }

    /**
     * @param alpha 0 = unselected, 1 = selected; values between blend the two looks
     */
    public void setIconAlpha(float alpha) {
        // Out-of-range values are clamped; 1.3 acts as 1 and -0.2 as 0.
        mAlpha = Math.max(0f, Math.min(1f, alpha));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A negative intrinsic size means the drawable has no fixed size, so it counts as 0 here.
        int w = getPaddingLeft() + getPaddingRight() + (mIcon == null ? 0 : Math.max(0, mIcon.getIntrinsicWidth()));
        int h = getPaddingTop() + getPaddingBottom() + (mIcon == null ? 0 : Math.max(0, mIcon.getIntrinsicHeight()));
        setMeasuredDimension(resolveSize(Math.max(w, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(h, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mIcon == null) {
            return;
        }
        int availW = getWidth() - getPaddingLeft() - getPaddingRight();
        int availH = getHeight() - getPaddingTop() - getPaddingBottom();
        if (availW <= 0 || availH <= 0) {
            return;
        }
        // With no intrinsic size, the drawable fills the whole content box.
        int iw = mIcon.getIntrinsicWidth() > 0 ? mIcon.getIntrinsicWidth() : availW;
        int ih = mIcon.getIntrinsicHeight() > 0 ? mIcon.getIntrinsicHeight() : availH;
        // Fit inside the content box, keeping the icon's aspect ratio, centred.
        float scale = Math.min(1f, Math.min((float) availW / iw, (float) availH / ih));
        // Scale is capped at 1, so icons only shrink. For example, a 48x48 icon in a 24x36 box
        // gets scale 0.5, draws at 24x24, and sits 6px down.
        int dw = Math.round(iw * scale);
        int dh = Math.round(ih * scale);
        int left = getPaddingLeft() + (availW - dw) / 2;
        int top = getPaddingTop() + (availH - dh) / 2;

        int selectedAlpha = Math.round(255 * mAlpha);
        mIcon.setBounds(left, top, left + dw, top + dh);
        // With a selected look the two cross-fade; at alpha 0.25 the selected look gets 64 and the
        // plain icon 191.
        mIcon.setAlpha(mSelectedIcon == null ? 255 : 255 - selectedAlpha);
        mIcon.draw(canvas);
        // At alpha 0 the selected look is skipped and only the plain icon is drawn.
        if (mSelectedIcon != null && selectedAlpha > 0) {
            mSelectedIcon.setBounds(left, top, left + dw, top + dh);
            mSelectedIcon.setAlpha(selectedAlpha);
            mSelectedIcon.draw(canvas);
        }
    }
}
