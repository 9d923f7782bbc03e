package cn.gz.iletao.interf;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringDef;

import cn.gz.iletao.base.BaseApplication;

import com.android.volley.Request;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *  Activity支持
 */

public interface IActivitySupport {

    /**
     * 获得启动该Activity的Context对象
     *
     * @return Context
     */
    Context getContext();

    /**
     * Limits isExit to the three mode constants below; the check happens at compile time only,
     * since the annotation is kept in source.
     */
    @StringDef({MODE_DIALOG,MODE_SILENT_EXIT,MODE_BACK_SYSTEM_HOME})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ExitMode{}

    /**
     * These values must stay distinct, because implementations tell the exit modes apart by
     * comparing these strings.
     */
    String MODE_DIALOG = "1001";
    String MODE_SILENT_EXIT = "1002";
    String MODE_BACK_SYSTEM_HOME = "1003";


    /**
     * 获取app全局实例对象
     *
     * @return BaseApplication
     */
    BaseApplication getBaseApplication();

    /**
     * 判断网络是否打开
     *
     * @return true or false
     */
    boolean validateInternet();

    /**
     * 网络请求
     * @param request
     */
    void executeRequest(final Request<?> request);

    /**
     * 判断是否有网络
     *
     * @return true or false
     */
    boolean hasInternetConnected();

    /**
     * 判断是否开启Gps
     *
     * @return true or false
     */
    boolean hasLocationGPS();

    /**
     * 判断是否开启NetWork
     *
     * @return true or false
     */
    boolean hasLocationNetWork();

    /**
     * 判断SD卡是否可用
     */
    void checkMemoryCard();

    /**
     * 设置通知
     *
     * @param drawable
     * @param title
     * @param text
     * @param flag
     */
    void setNotificationType(@DrawableRes int drawable
            , String title
            , String text
            , Activity flag
            , String launchModuleName);

    /**
     * 开启服务
     */
    void startService();

    /**
     * 退出应用
     *@param mode 退出方式
     */
    void isExit(@ExitMode String mode);

    /**
     * 全屏
     */
    void setFullScreen();

    /**
     * 停止服务
     */
    void stopService();


    /**
     * 显示，处在时间恒定状态
     *
     * @param content 显示的内容
     */
    void showToast(String content);

    /**
     * 显示,时间自定义状态
     *
     * @param content 显示的内容
     * @param time    显示的时间
     */
    void showToast(String content, int time);
}
