/*
 * View callbacks for a paged list of GetLiveListResp devices: an error state, a refresh, and an
 * appended page.
 */
package cn.gz.iletao.view;

import cn.gz.iletao.net.entity.response.GetLiveListResp;

import java.util.List;

public interface LivesView {
	/**
	 * 加载直播模式列表
	 */

	void showError(boolean isNoData);
	void refreshView(List<GetLiveListResp.Device> data);
	void loadMoreView(List<GetLiveListResp.Device> data);
}
