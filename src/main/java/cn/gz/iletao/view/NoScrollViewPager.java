package cn.gz.iletao.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose finger swipe can be switched off. While noScroll is on, pages change only through
 * setCurrentItem (the main tab bar of ui.ContainerActivity drives it that way).
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * Off by default, so the pager swipes like a plain ViewPager until setNoScroll(true) is
     * called.
     */
    private boolean noScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param noScroll true to ignore swipes; touches still reach the page's own views
     */
    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Never intercepting leaves the whole gesture to the page's children, so their clicks
            // and scrolls keep working.
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (noScroll) {
            // Not consuming the touch also keeps ViewPager from starting a drag when no child took
            // it.
            return false;
        }
        return super.onTouchEvent(ev);
    }
}
