package cn.gz.iletao.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shows a small icon before its text, e.g. the click icon before a view count.
 */
public class TextImageView extends TextView {

    public TextImageView(Context context) {
        super(context);
    }

    public TextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TextImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Sets the text and puts the drawable at its start, scaled to a square of the given size.
     *
     * @param sizeDp    icon width and height in dp
     * @param drawableId drawable resource of the icon
     * @param text      text shown after the icon
     */
    public void setTextImageStart(int sizeDp, int drawableId, CharSequence text) {
        Drawable icon = getResources().getDrawable(drawableId);
        // The cast truncates. For example, 15 dp at density 1.5 is 22.5 px, which becomes 22.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp,
                getResources().getDisplayMetrics());
        if (icon != null) {
            // setCompoundDrawablesRelative draws with the drawable's own bounds, so they are set
            // here to the requested square.
            icon.setBounds(0, 0, size, size);
        }
        // "Start" puts the icon on the right in right-to-left layouts. Any top, end or bottom
        // drawable is removed.
        setCompoundDrawablesRelative(icon, null, null, null);
        setText(text);
    }
}
