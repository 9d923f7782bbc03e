package cn.gz.iletao.manager;

import android.app.Activity;
import android.content.Context;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出.
 * The base activities add themselves in onCreate and remove themselves in onDestroy, so the
 * stack always holds the live screens, newest on top.
 */
public class AppManager {

    /**
     * Static and created lazily in getAppManager; the constructor is private, so any instance
     * method runs after that and finds the stack non-null.
     */
    private static Stack<Activity> activityStack;
    private static AppManager instance;

    private AppManager() {
    }

    /**
     * 单一实例
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        if (activityStack == null) {
            activityStack = new Stack<Activity>();
        }
        return instance;
    }

    /**
     * 添加Activity到堆栈; an activity already on the stack is not added twice.
     */
    public synchronized void addActivity(Activity activity) {
        // Keeping one entry per activity lets a single Stack.remove, which drops only the first
        // match, fully unregister it.
        if (activity != null && !activityStack.contains(activity)) {
            activityStack.add(activity);
        }
    }

    /**
     * 从堆栈移除Activity (without finishing it).
     */
    public synchronized void removeActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
        }
    }

    /**
     * 获取当前Activity（堆栈中最后一个压入的）; null when no activity is registered.
     */
    public synchronized Activity currentActivity() {
        // lastElement throws on an empty stack, hence the check.
        return activityStack.isEmpty() ? null : activityStack.lastElement();
    }

    /**
     * 结束指定的Activity
     */
    public synchronized void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            // An activity already finishing is not asked to finish again.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 结束所有Activity
     */
    public synchronized void finishAllActivity() {
        // Copied first, because a finished activity may remove itself while we iterate.
        Activity[] activities = activityStack.toArray(new Activity[activityStack.size()]);
        // Cleared up front; removeActivity calls made later by the finished screens then find
        // nothing to remove.
        activityStack.clear();
        // From the top down: the newest screen is finished first.
        for (int i = activities.length - 1; i >= 0; i--) {
            Activity activity = activities[i];
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
    }

    /**
     * 退出应用程序: finishes every registered screen. The process itself is left to the system,
     * which reclaims it once no component is running.
     */
    public void AppExit(Context context) {
        // Holds the stack lock through finishAllActivity, which is synchronized.
        finishAllActivity();
    }
}
