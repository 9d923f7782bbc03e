package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/Show/GetMyList": result is the JSON list of the user's shows.
 */
public class GetPersonelShowResp extends BaseResp {

    /**
     * Raw JSON text of the list; parse it separately before use.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
