package cn.gz.iletao.ui;

import android.app.Activity;

/**
 * 扫一扫. Only SpecialBrowserActivity.showSharePopupWindow, which nothing calls, names this screen;
 * the app offers no scanning.
 */
public class ScanActivity extends Activity {
}
