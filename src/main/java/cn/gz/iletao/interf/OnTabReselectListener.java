/*
 * One callback with no arguments and no result, for tab reselection.
 */
package cn.gz.iletao.interf;

/**
 * tab重新选择监听.
 */

public interface OnTabReselectListener {

    void onTabReselect();
}
