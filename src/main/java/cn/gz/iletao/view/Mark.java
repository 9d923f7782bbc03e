/*
 * A marker view inflated from item_mark that holds an icon, an id, a mark id, a floor id and
 * coordinates set by callers. Its own code only stores these values and sets the icon background.
 */
package cn.gz.iletao.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.gz.iletao.R;

public class Mark extends LinearLayout {
	private ImageView mIconView;
	/**
	 * The setter keeps the same array reference the caller passed in, and the getter returns that
	 * reference.
	 */
	private double mGeoCoordinate[];
	private int mId;
	/**
	 * This is separate from mId; neither setMark overload changes it.
	 */
	private int markId;
	private long floorId;
	public Mark(Context context) {
		super(context);
		initView();
	}

	public Mark(Context context, int id) {
		super(context);
		mId = id;
		initView();
	}

	private void initView() {
		LayoutInflater.from(getContext()).inflate(R.layout.item_mark, this);
		mIconView = (ImageView) findViewById(R.id.mark_icon);
	}
	/**
	 * 设置标签ID
	 * @param id 标签ID
	 * @param x 横坐标(未使用)
	 * @param y 纵坐标(未使用)
	 */
	public void setMark(int id, double x, double y) {
		mId = id;
	}
	/**
	 * x and y are ignored here as well; resid becomes the background of the icon, not its image
	 * source.
	 */
	public void setMark(int id, double x, double y,int resid) {
		mId = id;
		mIconView.setBackgroundResource(resid);
	}

	public ImageView getmIconView() {
		return mIconView;
	}


	public void setmIconView(ImageView mIconView) {
		this.mIconView = mIconView;
	}


	public double[] getmGeoCoordinate() {
		return mGeoCoordinate;
	}

	public void setmGeoCoordinate(double mGeoCoordinate[]) {

		this.mGeoCoordinate = mGeoCoordinate;

	}

	public int getmId() {
		return mId;
	}

	public void setmId(int mId) {
		this.mId = mId;
	}

	public int getMarkId() {
		return markId;
	}

	public void setMarkId(int markId) {
		this.markId = markId;
	}

	public long getFloorId() {
		return floorId;
	}

	public void setFloorId(long floorId) {
		this.floorId = floorId;
	}
	
}
