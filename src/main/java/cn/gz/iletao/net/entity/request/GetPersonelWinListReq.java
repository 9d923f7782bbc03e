/*
 * Holds a user id, two paging numbers and an int named _canSettle for a request; the three ints
 * default to 0 until they are set.
 */
package cn.gz.iletao.net.entity.request;

import cn.gz.iletao.net.entity.BaseReq;

public class GetPersonelWinListReq extends BaseReq {
    private String _usrid;
    private int pageNow;
    private int pageSize;
    private int _canSettle;

    public String get_usrid() {
        return _usrid;
    }

    public void set_usrid(String _usrid) {
        this._usrid = _usrid;
    }

    /**
     * The accessors for pageNow and pageSize have an underscore prefix that the fields lack
     * (get_pageNow, set_pageSize), so no getPageNow exists.
     */
    public int get_pageNow() {
        return pageNow;
    }

    public void set_pageNow(int _pageNow) {
        this.pageNow = _pageNow;
    }

    public int get_pageSize() {
        return pageSize;
    }

    public void set_pageSize(int _pageSize) {
        this.pageSize = _pageSize;
    }

    public int get_canSettle() {
        return _canSettle;
    }

    public void set_canSettle(int _canSettle) {
        this._canSettle = _canSettle;
    }
}
