package cn.gz.iletao.view;

import cn.gz.iletao.model.LxProductListModel;

import java.util.List;

/**
 * View contract for a product list: refresh, append, or error.
 */
public interface ProductListInterface {
	
	void showError();
	void refreshView(List<LxProductListModel> data);
	void loadMoreView(List<LxProductListModel> data);

}
