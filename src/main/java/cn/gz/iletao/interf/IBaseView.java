package cn.gz.iletao.interf;

/**
 * Base activity view.
 */
public interface IBaseView {

    /**
     * Binds the activity's widgets; run it before initData so the data has views to fill.
     */
    void initView();

    void initData();

}
