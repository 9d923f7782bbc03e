/*
 * Maps a product search reply: a success flag, plus data, whose results list holds the
 * LxProductListModel entries of one page.
 */
package cn.gz.iletao.net.entity.response;

import java.util.List;

import cn.gz.iletao.model.LxProductListModel;
import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of the mall's "product/search": one page of products in data.results.
 */
public class GetProductListResp extends BaseResp {

    private boolean success;
    /**
     * data and data.results are null when the reply lacks them, so check success and both levels
     * before iterating.
     */
    private Page data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public Page getData() {
        return data;
    }

    public void setData(Page data) {
        this.data = data;
    }

    public static class Page {

        private List<LxProductListModel> results;

        public List<LxProductListModel> getResults() {
            return results;
        }

        public void setResults(List<LxProductListModel> results) {
            this.results = results;
        }
    }
}
