/*
 * Builds WebActivity with the extras that the live list passes, accepts any data-use dialog, and
 * checks the page it loads. It then calls the jsObj bridge's onClickProduct and expects
 * SpecialBrowserActivity with the product id. Last, it checks that a page alert turns into a
 * toast.
 */
package cn.gz.iletao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.ui.SpecialBrowserActivity;

/** The older program's web screen: its page, and its jsObj bridge handing products to the browser. */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {
    /**
     * Starts the server and clears the app's static caches before the test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Test
    public void itShowsThePageItsCallerNamesAndHandsAProductToTheBrowser() throws Exception {
        String page = BuildConfig.SERVER + "/appweb/html/live/live_list.html";
        // as the live list (EnjoyLiveHotFragment) opens it
        Intent intent = new Intent().putExtra("url_page_id", page).putExtra("url_title", "乐美直播");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        assertEquals("乐美直播", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        // The stub view is hidden once a page is given.
        assertEquals(View.GONE, web.findViewById(R.id.stub).getVisibility());
        WebView view = (WebView) web.findViewById(R.id.webView);
        // The list is copied because clicking a dialog's button may change the shown-dialog list
        // while it is being read.
        for (android.app.Dialog dialog : new java.util.ArrayList<>(ShadowDialog.getShownDialogs())) {
            if (dialog instanceof AlertDialog) {
                // not on Wi-Fi: the user accepts the data use
                ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(Looper.getMainLooper()).idle();
            }
        }
        // The loaded address is the url_page_id extra, unchanged.
        assertEquals(page, shadowOf(view).getLastLoadedUrl());

        Object jsObj = shadowOf(view).getJavascriptInterface("jsObj");
        // getDeclaredMethod with setAccessible reaches the method whatever its visibility, calling
        // it by name as the page's JavaScript does.
        Method onClickProduct = jsObj.getClass().getDeclaredMethod("onClickProduct", String.class);
        onClickProduct.setAccessible(true);
        onClickProduct.invoke(jsObj, "12");
        Intent product = shadowOf(web).getNextStartedActivity();
        assertEquals(SpecialBrowserActivity.class.getName(), product.getComponent().getClassName());
        assertEquals("12", product.getStringExtra("productSortId"));

        // The JsResult gets a no-op receiver, since only the toast is checked.
        JsResult result = new JsResult(r -> { });
        shadowOf(view).getWebChromeClient().onJsAlert(view, page, "已签到", result);
        // The alert's message is shown as a toast.
        assertEquals("已签到", ShadowToast.getTextOfLatestToast());
    }
}
