package cn.gz.iletao.widget.pulltorefresh.internal;

import android.view.View;

/**
 * Lets the pull layout reach the wrapped AdapterView's empty-view setter.
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls <code>AdapterView.setEmptyView()</code> on the Wrapped AdapterView.
	 */
	void setEmptyView(View emptyView);

	/**
	 * Calls <code>AdapterView.setEmptyView()</code> on the Wrapped AdapterView,
	 * but with some checks. This is used internally instead of the regular
	 * {@link #setEmptyView}.
	 */
	void setEmptyViewInternal(View emptyView);

}
