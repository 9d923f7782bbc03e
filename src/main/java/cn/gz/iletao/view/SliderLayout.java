/*
 * A vertical pull-down toggle for the layout's first child, driven by ViewDragHelper. Touches go
 * to the helper, which drags only that child, or captures it on a left-edge drag. The helper keeps
 * the child at the left padding and limits how far it moves up and down. onLayout records a closed
 * position and an open position MORE_LENGTH lower. A release after a net downward drag that
 * reaches the open top switches between these two positions and notifies the listener;
 * computeScroll keeps the settle animation running.
 */
package cn.gz.iletao.view;

import android.content.Context;
import android.graphics.Point;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import cn.gz.iletao.utils.DensityUtil;

public class SliderLayout extends RelativeLayout {

    private ViewDragHelper mDragger;
    private View mSliderView;
    /**
     * 原始坐标记录
     */
    private Point mOriginPos = new Point();
    /**
     * 打开时的坐标
     */
    private Point mOpenPos = new Point();
    /**
     * 是否为打开状态
     */
    private boolean mSwitch;

    public SliderLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDragger = ViewDragHelper.create(this, 1f, new ViewDragHelper.Callback() {
            /**
             * Return true to capture the supplied child view and lock further movement to that one.
             * @param child  the child view to capture
             * @param pointerId
             */
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the first child can be dragged; touches on any other child are not
                // captured.
                return child == mSliderView;
            }

            // 水平移动回调
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Returns the left padding whatever left is asked for, so the child never moves
                // sideways.
                final int leftBound = getPaddingLeft();
                return leftBound;
            }

            /**
             * 竖直移动回调
             * @param child
             * @param top
             * @param dy  增加的量
             */
            public int clampViewPositionVertical(View child, int top, int dy) {
                // Adds up every step of one drag, so the net direction is known at release; it is
                // reset when the drag state goes idle.
                deltaY = deltaY + dy;
                // Upward moves stop at the current resting top: with origin 100 and MORE_LENGTH
                // 64, an open child moved up to 150 is held at 164.
                if (dy < 0) {
                    if (mSwitch && top < mOpenPos.y) {
                        return  mOpenPos.y;
                    } else if (!mSwitch && top < mOriginPos.y) {
                        return mOriginPos.y;
                    }
                }
                lastY = top;
                // lastY keeps the unclamped top, while the child is capped at origin plus three
                // MORE_LENGTH, which is 100 + 192 = 292 in the same example.
                return Math.min(top,mOriginPos.y + 3 * MORE_LENGTH);
            }


            public void onViewDragStateChanged(int state) {
                super.onViewDragStateChanged(state);
                switch (state) {
                    default:
                        break;
                    case ViewDragHelper.STATE_IDLE:
                        // Clearing both values when idle lets the next drag start its direction
                        // and position from zero.
                        deltaY = 0;
                        lastY = 0;
                        break;
                    case ViewDragHelper.STATE_DRAGGING:
                        break;
                    case ViewDragHelper.STATE_SETTLING:
                        break;
                }
            }

            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                if (releasedChild == mSliderView && isRightOrientation()) {
                    // With an open top of 164, a release at 170 switches the state and a release
                    // at 150 does not; an open child pulled down past 164 switches back to closed.
                    if (lastY >= mOpenPos.y) {
                        if (mSwitch) {
                            mDragger.settleCapturedViewAt(mOriginPos.x, mOriginPos.y);
                        } else {
                            mDragger.settleCapturedViewAt(mOpenPos.x, mOpenPos.y);
                        }
                        // invert the state .
                        mSwitch = !mSwitch;
                        if (mSwitchListener != null) {
                            mSwitchListener.onSwitch(mSwitch);
                        }
                    } else {
                        mDragger.settleCapturedViewAt(mOriginPos.x, mOriginPos.y);
                    }
                } else if (releasedChild == mSliderView) {
                    // Any other release goes back to the current resting position.
                    if (mSwitch) {
                        mDragger.settleCapturedViewAt(mOpenPos.x, mOpenPos.y);
                    } else {
                        mDragger.settleCapturedViewAt(mOriginPos.x, mOriginPos.y);
                    }
                }
                // Starts the redraws through which computeScroll moves the settle forward.
                invalidate();
            }

            // 当边界拖动时调用回调
            @Override
            public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                // A drag from the left edge captures the slider even when the touch did not start
                // on it.
                mDragger.captureChildView(mSliderView, pointerId);
            }

        });
        // Edge callbacks fire only for the left edge.
        mDragger.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    private int lastY;
    private int limity;
    private int deltaY;
    /**
     * 32 dp converted to pixels; field initialisers run before the constructor body, so this value
     * is ready before any drag.
     */
    private final int MORE_LENGTH = DensityUtil.dip2px(getContext(), 32);

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mDragger.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mDragger.processTouchEvent(event);
        // Always returns true so the layout keeps getting the rest of the gesture after
        // ACTION_DOWN.
        return true;
    }

    @Override
    public void computeScroll() {
        // Keeps redrawing until the helper reports that the settle has finished.
        if (mDragger.continueSettling(true)) {
            invalidate();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mOriginPos.x = mSliderView.getLeft();
        mOriginPos.y =  mSliderView.getTop();
        mOpenPos.y = mOriginPos.y + MORE_LENGTH;
        mOpenPos.x = mOriginPos.x;
        // The height of the child divided by 20, which is 10 for a 200 px child.
        limity = mSliderView.getHeight() / 20;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The slider must be the first child declared in XML; onLayout reads it, so it must exist.
        mSliderView = getChildAt(0);
    }

    public boolean isRightOrientation() {
        // A positive net dy means the drag went downward overall.
        return deltaY > 0;
    }

    private onSwitchListener mSwitchListener;

    public interface onSwitchListener {
        void onSwitch(boolean isOpen);
    }

    /**
     * The listener is called only when a release switches the state, and it gets the new state.
     */
    public void setOnSwitchListener(onSwitchListener mSwitchListener) {
        this.mSwitchListener = mSwitchListener;
    }
}
