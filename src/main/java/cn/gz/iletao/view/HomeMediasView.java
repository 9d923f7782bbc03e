/*
 * View callbacks for a paged media list: an error state, a full refresh, and an appended page.
 */
package cn.gz.iletao.view;

import cn.gz.iletao.model.LxShowListModel;

import java.util.List;

public interface HomeMediasView {
	void showError(boolean isNoData);
	void refreshView(List<LxShowListModel> data);
	void loadMoreView(List<LxShowListModel> data);
}
