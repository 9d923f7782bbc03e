/*
 * Callback contract through which pages of win-list results reach a screen, either appended,
 * replacing the list, or reported as failed.
 */
package cn.gz.iletao.view;

import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;

import java.util.List;

public interface TicketsView {

    public void loadMoreView(List<GetPersonelWinListResp.DataBean.ResultsBean> mdatas);

    public void refreshView(List<GetPersonelWinListResp.DataBean.ResultsBean> mdatas);

    public void showError(boolean isFailureOfNetwork);
}
