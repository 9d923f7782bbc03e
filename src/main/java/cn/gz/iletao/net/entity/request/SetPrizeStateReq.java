/*
 * Carries one int win_result_id. It must be given at construction, because there is no no-argument
 * constructor, and the setter can replace it later.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

public class SetPrizeStateReq extends BaseReq {
    private int win_result_id;

    public SetPrizeStateReq(int win_result_id) {
        this.win_result_id = win_result_id;
    }

    public int getWin_result_id() {
        return win_result_id;
    }

    public void setWin_result_id(int win_result_id) {
        this.win_result_id = win_result_id;
    }
}
