/*
 * Runs once at process start to set up app-wide services. It stores itself in a static field so
 * any code can reach the application or its context, registers the icon fonts, and initializes the
 * request manager and the logger. It also keeps an AppManager, to which activity tracking and app
 * exit are handed.
 */
package cn.gz.iletao;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import cn.gz.iletao.manager.AppManager;
import cn.gz.iletao.manager.RequestManager;

import com.beardedhen.androidbootstrap.TypefaceProvider;
import com.orhanobut.logger.Logger;

public class AppApplication extends Application {
    private static AppApplication mInstance;

    private AppManager mAppManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the other setup steps, so the static accessors already work for anything
        // that runs after this point.
        mInstance = this;

        // 启动字体初始化
        TypefaceProvider.registerDefaultIconSets();

        // 启动请求管理器
        RequestManager.initialize();

        mAppManager = AppManager.getAppManager();

        // Logger init
        Logger.init();
    }

    public static AppApplication getInstance() {
        return mInstance;
    }

    /**
     * Depends on onCreate having set mInstance; calling it earlier dereferences null and throws
     * NullPointerException.
     */
    public static synchronized Context getAppContext() {
        return mInstance.getApplicationContext();
    }

    public void addActivity(Activity activity) {
        mAppManager.addActivity(activity);
    }


    /**
     * 得到包信息对象 如果程序出错 返回一个新创建的包对象
     */
    public PackageInfo getPackageInfo() {
        // Any lookup failure leaves pi null and falls through to an empty PackageInfo, so callers
        // never get null, only default fields such as a null versionName.
        PackageInfo pi = null;

        try {
            PackageManager pm = AppApplication.this.getPackageManager();
            pi = pm.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(System.err);
        }
        if (pi == null) {
            pi = new PackageInfo();
        }

        return pi;
    }

    public void exit() {
        mAppManager.AppExit(this);
    }
}
