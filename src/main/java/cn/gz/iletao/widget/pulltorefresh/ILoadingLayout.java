package cn.gz.iletao.widget.pulltorefresh;

import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

/**
 * Define the methods most Loading Layouts should provide. This interface
 * provides methods to the set visual properties of an Loading Layout.
 */
public interface ILoadingLayout {

	/**
	 * Set the typeface used on the labels.
	 */
	void setTextTypeface(Typeface tf);

	/**
	 * Sets the text to display along with the Last Updated text.
	 */
	void setLastUpdatedLabel(CharSequence label);

	/**
	 * Set the Drawable set the inner View
	 * 
	 * @param imageDrawable
	 *            - Drawable to display
	 */
	void setLoadingDrawable(Drawable imageDrawable);

	/**
	 * Sets the label displayed when pulling the Layout. Usually set to something like
	 * "Pull Down to Refresh".
	 * 
	 * @param pullLabel
	 *            - String to display
	 */
	void setPullLabel(CharSequence pullLabel);

	/**
	 * Sets the label displayed while refreshing. Usually set to something like
	 * "Refreshing...".
	 * 
	 * @param refreshingLabel
	 *            - String to display
	 */
	void setRefreshingLabel(CharSequence refreshingLabel);

	/**
	 * Sets the label displayed when releasing the Layout to refresh. Usually
	 * set to something like "Release To Refresh".
	 * 
	 * @param releaseLabel
	 *            - String to display
	 */
	void setReleaseLabel(CharSequence releaseLabel);
}
