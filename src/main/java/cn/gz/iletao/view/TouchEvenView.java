/*
 * Image view that handles its own taps and drags: a release fires the click listener stored here
 * only if the touch never drifted 3 pixels or more on either axis from the press point. Each move
 * event past that distance reports its offset from the press point, so 4.7 pixels left arrives as
 * -4.
 */
package cn.gz.iletao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public final class TouchEvenView extends ImageView {
	private float preX, preY;

	boolean bMove = false;
	public TouchEvenView(Context context) {
		super(context,null);
	}

	public TouchEvenView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	View.OnClickListener onlistener = null;

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float x = event.getX(); // 触摸点在当前视图的x坐标
		float y = event.getY();

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:// 触摸屏幕时刻
			preX = x;
			preY = y;
			break;
		case MotionEvent.ACTION_UP: // 终止触摸时刻
			if (!bMove) {/*没有移动的時候*/
				if (onlistener!=null)
					onlistener.onClick(this);
			}
			bMove = false;
			break;
		case MotionEvent.ACTION_MOVE: // 触摸并移动时刻
			float lenX = Math.abs(x - preX);
			float lenY = Math.abs(y - preY);
			if (lenX >= 3||lenY >= 3) {
				bMove = true;
				if (onmovelistener!=null)
					onmovelistener.OnMove(((int) (x - preX)), ((int) (y-preY)));
			}

		}

		return true;
	}

	@Override
	public void setOnClickListener(View.OnClickListener listener) {
		// The superclass never receives this listener, and onTouchEvent never calls the
		// superclass, so clicks arrive only through the UP branch above.
		onlistener = listener;
	}
	OnMoveListener onmovelistener = null;
	public void setOnMoveListener(OnMoveListener listener) {
		onmovelistener=listener;
	}
	public interface OnMoveListener
	{/***
	 * 
	 * @param vectorx x向量，正表示向右移动了多少个触摸精度
	 * @param vectory  y向量，负表示向上移动了多少个触摸精度
	 */
		public void OnMove(int vectorx,int vectory) ;
	}
}
