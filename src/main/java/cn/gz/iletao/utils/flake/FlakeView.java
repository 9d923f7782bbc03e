package cn.gz.iletao.utils.flake;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Full-size overlay of falling, turning snowflakes, shown while a shake is being handled
 * (activity.MyMapActivity adds it to a container and removes it again). The flakes move while the
 * view is attached to a window; setShowNumber chooses how many there are.
 */
public class FlakeView extends View {

    private static final int DEFAULT_NUMBER = 20;

    private final List<Flake> mFlakes = new ArrayList<>();
    private final Random mRandom = new Random();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ValueAnimator mAnimator;
    private int mShowNumber = DEFAULT_NUMBER;
    private long mLastFrameTime;

    public FlakeView(Context context) {
        this(context, null);
    }

    public FlakeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(0xFFFFFFFF);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(1000);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                step();
            }
        });
    }

    /** Sets how many flakes fall at the same time. */
    public void setShowNumber(int number) {
        mShowNumber = Math.max(0, number);
        if (getWidth() > 0) {
            resetFlakes(getWidth(), getHeight());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetFlakes(w, h);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Fills whatever space its container offers, like a match_parent overlay.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mLastFrameTime = 0;
        mAnimator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        mAnimator.cancel();
        super.onDetachedFromWindow();
    }

    private void resetFlakes(int width, int height) {
        mFlakes.clear();
        if (width <= 0 || height <= 0) {
            return;
        }
        for (int i = 0; i < mShowNumber; i++) {
            Flake flake = newFlake(width);
            // Spread the first flakes over the whole height so they do not fall as one row.
            flake.y = mRandom.nextFloat() * height - flake.size;
            mFlakes.add(flake);
        }
    }

    private Flake newFlake(int width) {
        float density = getResources().getDisplayMetrics().density;
        Flake flake = new Flake();
        flake.size = (8 + mRandom.nextInt(16)) * density;
        flake.x = mRandom.nextFloat() * width;
        flake.y = -flake.size;
        flake.speed = (60 + mRandom.nextInt(120)) * density;        // px per second downwards
        flake.drift = (mRandom.nextFloat() - 0.5f) * 40 * density;  // px per second sideways
        flake.rotation = mRandom.nextInt(360);
        flake.rotationSpeed = mRandom.nextInt(180) - 90;            // degrees per second
        return flake;
    }

    private void step() {
        long now = System.currentTimeMillis();
        float seconds = mLastFrameTime == 0 ? 0f : (now - mLastFrameTime) / 1000f;
        mLastFrameTime = now;
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < mFlakes.size(); i++) {
            Flake flake = mFlakes.get(i);
            flake.y += flake.speed * seconds;
            flake.x += flake.drift * seconds;
            flake.rotation += flake.rotationSpeed * seconds;
            if (flake.y - flake.size > height || flake.x < -flake.size || flake.x > width + flake.size) {
                // A flake that left the view starts again above the top edge.
                mFlakes.set(i, newFlake(width));
            }
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Flake flake : mFlakes) {
            float r = flake.size / 2f;
            mPaint.setStrokeWidth(Math.max(1f, flake.size / 10f));
            canvas.save();
            canvas.translate(flake.x, flake.y);
            canvas.rotate(flake.rotation);
            // Six arms, each with a small fork near its end.
            for (int arm = 0; arm < 6; arm++) {
                canvas.drawLine(0, 0, 0, -r, mPaint);
                canvas.drawLine(0, -r * 0.6f, r * 0.25f, -r * 0.8f, mPaint);
                canvas.drawLine(0, -r * 0.6f, -r * 0.25f, -r * 0.8f, mPaint);
                canvas.rotate(60);
            }
            canvas.restore();
        }
    }

    private static class Flake {
        float x;
        float y;
        float size;
        float speed;
        float drift;
        float rotation;
        float rotationSpeed;
    }
}
