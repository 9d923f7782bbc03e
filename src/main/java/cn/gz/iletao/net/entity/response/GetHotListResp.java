package cn.gz.iletao.net.entity.response;

import cn.gz.iletao.net.entity.BaseResp;

/**
 * Reply of "/api/Hot/GetHotList": result is the JSON list of banners.
 */
public class GetHotListResp extends BaseResp {

    /**
     * Raw JSON text; the caller has to parse it into banners.
     */
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
