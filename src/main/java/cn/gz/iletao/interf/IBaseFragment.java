/*
 * Fragment contract: set up views from a root View, then load data.
 */
package cn.gz.iletao.interf;

import android.view.View;

/**
 * Fragment的基类.<br><br>
 */
public interface IBaseFragment {

    void initView(View view);

    void initData();

}
