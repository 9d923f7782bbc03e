/*
 * Covers SpecialBrowserActivity, the WebView screen for H5 pages, and holds the helpers that
 * PayTest and PicturesTest share. open builds the screen for a URL under /appweb/html/. web,
 * loaded and next give back its WebView, the last URL it loaded and the screen it started last.
 * Tests open pages from the app's person-center shortcuts and web tab, tap links that raise bridge
 * commands, and check either the started screen and its extras or the javascript callback loaded
 * into the page. After each test the Role and the static latLng are cleared, since both live
 * statically on BaseApplication.
 */
package cn.gz.iletao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;

import com.amap.api.maps.model.LatLng;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.ui.action.FullVideoPlayerActivity;
import cn.gz.iletao.ui.login.LoginActivity;

/** The H5 pages: opened from the app, and the bridge commands their links raise. */
@RunWith(RobolectricTestRunner.class)
public class SpecialBrowserTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The shop page URL for store 1; two tests expect a page link to open exactly this URL.
     */
    private static final String SHOP_1 = BuildConfig.SERVER + "/appweb/html/shop/shop_detail.html?data={\"storeId\":\"1\"}";

    @After
    public void signOut() {
        BaseApplication.setRole(null);
        // latLng is set directly by the location test and would otherwise leak into later tests.
        BaseApplication.latLng = null;
    }

    static SpecialBrowserActivity open(Intent intent) {
        return Robolectric.buildActivity(SpecialBrowserActivity.class, intent).setup().get();
    }

    static SpecialBrowserActivity open(String page) {
        // Page paths are relative to /appweb/html/ on the configured server, e.g.
        // "user/volumes.html".
        return open(new Intent().putExtra(SpecialBrowserActivity.URL, BuildConfig.SERVER + "/appweb/html/" + page));
    }

    static WebView web(Activity browser) {
        return (WebView) browser.findViewById(R.id.special_browser_webview);
    }

    static String loaded(Activity browser) {
        // The last loaded URL is where the page's javascript callbacks, and so the bridge answers,
        // can be read.
        return shadowOf(web(browser)).getLastLoadedUrl();
    }

    /** The screen {@code from} started last, which must be a {@code to}. */
    static Intent next(Activity from, Class<?> to) {
        // Taking the started intent consumes it, so successive calls return successive starts.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(to.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void meTabShortcutsAndTheWebTabOpenTheirPages() throws Exception {
        H5.signIn(server);
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        main.findViewById(R.id.ll_person_Center).performClick();
        // Idling the main looper lets the switch to the person-center tab finish before its
        // shortcuts are clicked.
        shadowOf(Looper.getMainLooper()).idle();
        // shortcuts and pages are parallel arrays: the i-th shortcut must open the i-th page with
        // the signed-in uuid in its data.
        int[] shortcuts = {R.id.person_center_message, R.id.person_center_coin, R.id.person_center_collection,
                R.id.person_center_product, R.id.person_center_order, R.id.person_center_coupons,
                R.id.person_center_shopping_cart, R.id.person_center_history};
        String[] pages = {"msg/msgCenter", "user/recharge_detail", "user/collect_shop", "user/collect_prod",
                "order/stay_list", "user/volumes", "order/cart_list", "order/history_list"};
        Intent order = null;
        for (int i = 0; i < shortcuts.length; i++) {
            main.findViewById(shortcuts[i]).performClick();
            Intent page = next(main, SpecialBrowserActivity.class);
            assertTrue(page.getStringExtra("url"), page.getStringExtra("url").startsWith(
                    BuildConfig.SERVER + "/appweb/html/" + pages[i] + ".html?data={\"uuid\":\"u-h5\""));
            // Index 4 is the order shortcut, whose intent is reused to open the page itself.
            if (i == 4) order = page;
        }
        SpecialBrowserActivity browser = open(order);
        assertEquals(order.getStringExtra("url"), loaded(browser));
        // The page's first link belongs to order T20160001.
        assertTrue(H5.links(web(browser)).get(0)[0].contains("\"orderNo\":\"T20160001\""));

        // the web tab shows the H5 home; once it has loaded, its links open in the browser
        WebView tab = (WebView) main.findViewById(R.id.web_pager_webview);
        assertEquals(BuildConfig.SERVER + "/appweb/html/index.html", shadowOf(tab).getLastLoadedUrl());
        // The WebView client's page-finished callback is invoked directly, since the test WebView
        // runs no page.
        shadowOf(tab).getWebViewClient().onPageFinished(tab, shadowOf(tab).getLastLoadedUrl());
        assertTrue(H5.tap(tab, "shop_detail.html"));
        assertEquals(SHOP_1, next(main, SpecialBrowserActivity.class).getStringExtra("url"));
    }

    @Test
    public void loginFromAPageAnswersThePageBothWays() throws Exception {
        SpecialBrowserActivity browser = open("user/volumes.html");
        // Before any sign-in, the login-state answer is only {"success":true}, with no user data.
        H5.tap(web(browser), H5.cmd(10008));
        assertEquals("javascript:onLoginState({\"success\":true})", loaded(browser));

        H5.tap(web(browser), H5.cmd(10001));
        ShadowActivity.IntentForResult toLogin = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), toLogin.intent.getComponent().getClassName());
        // the user backs out of the login screen
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin.intent).setup().get();
        login.findViewById(R.id.login_back).performClick();
        assertTrue(login.isFinishing());
        // Backing out of the login screen makes the page answer onLogin with success false.
        shadowOf(browser).receiveResult(toLogin.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertEquals("javascript:onLogin({\"success\":false})", loaded(browser));

        // the user signs in: the login screen answers type 1 and the Role is set
        H5.tap(web(browser), H5.cmd(10001));
        toLogin = shadowOf(browser).getNextStartedActivityForResult();
        // Signing in on the fake server before handing back the result stands for a completed
        // login.
        H5.signIn(server);
        // The result is built by hand: RESULT_OK with type 1, copying the request intent's extras.
        shadowOf(browser).receiveResult(toLogin.intent, Activity.RESULT_OK, new Intent(toLogin.intent).putExtra("type", 1));
        assertAnswer("onLogin", loaded(browser));
        H5.tap(web(browser), H5.cmd(10008));
        assertAnswer("onLoginState", loaded(browser));
    }

    /** The page's callback got success with the signed-in user. */
    private static void assertAnswer(String callback, String js) throws Exception {
        assertTrue(js, js.startsWith("javascript:" + callback + "(") && js.endsWith(")"));
        // 12 is the length of "javascript:" plus the opening parenthesis, so only the JSON
        // argument is parsed.
        JSONObject answer = new JSONObject(js.substring(callback.length() + 12, js.length() - 1));
        assertTrue(answer.getBoolean("success"));
        assertEquals("u-h5", answer.getJSONObject("data").getString("uuid"));
    }

    @Test
    public void pageLinksOpenTheMapThePhoneTheLiveRoomAndOtherPages() throws Exception {
        SpecialBrowserActivity shop = open("shop/shop_detail.html?data={\"storeId\":\"1\"}");
        // Command 10018 opens the map screen at the shop's coordinates and finishes the shop page.
        H5.tap(web(shop), H5.cmd(10018));
        Intent map = next(shop, MainActivity.class);
        assertEquals(113.3245, map.getDoubleExtra("siteLongitude", 0), 1e-9);
        assertEquals(23.1378, map.getDoubleExtra("siteLatitude", 0), 1e-9);
        assertTrue(map.getBooleanExtra("fromWebview", false));
        assertEquals("1", map.getStringExtra("areaId"));
        assertTrue(shop.isFinishing());

        shop = open("shop/shop_detail.html?data={\"storeId\":\"2\"}");
        // Command 30002 starts a dial intent for the shop's phone number.
        H5.tap(web(shop), H5.cmd(30002));
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:020-83333333", dial.getAction() + " " + dial.getDataString());
        View share = shop.findViewById(R.id.special_browser_share);
        // Command 10017 reveals the share button, which then opens the share popup titled with the
        // shop's name.
        H5.tap(web(shop), H5.cmd(10017));
        assertEquals(View.VISIBLE, share.getVisibility());
        share.performClick();
        assertEquals("北京路小店", next(shop, SharePopup.class).getStringExtra("title"));
        H5.tap(web(shop), H5.cmd(10014));
        next(shop, MainActivity.class);
        // The download listener is called directly, as if the page had linked to the APK; a
        // download service must be started with its name.
        shadowOf(web(shop)).getDownloadListener().onDownloadStart(BuildConfig.SERVER + "/media/apk/iletao.apk", "", "iletao.apk",
                "application/vnd.android.package-archive", 0);
        Intent download = shadowOf(shop).getNextStartedService();
        assertEquals(APKDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals("iletao.apk", download.getStringExtra("apkName"));

        SpecialBrowserActivity orders = open("order/stay_list.html");
        // Command 10007 on the orders page opens shop 1's page.
        H5.tap(web(orders), H5.cmd(10007));
        assertEquals(SHOP_1, next(orders, SpecialBrowserActivity.class).getStringExtra("url"));

        SpecialBrowserActivity live = open("live/live_list.html");
        // Command 30004 opens the live player for room 1001.
        H5.tap(web(live), H5.cmd(30004));
        assertEquals("1001", next(live, FullVideoPlayerActivity.class).getStringExtra("roomNo"));
    }

    @Test
    public void pageLinksGetTheLocationAndHandBackTheChosenCategories() throws Exception {
        // LatLng takes latitude first, then longitude, matching the order of the onLocation
        // answer.
        BaseApplication.latLng = new LatLng(23.1378, 113.3245);
        SpecialBrowserActivity browser = open("map/category.html");
        H5.tap(web(browser), H5.cmd(30001));
        assertEquals("javascript:onLocation({\"latitude\":23.1378,\"longitude\":113.3245})", loaded(browser));
        // Command 10004 finishes the page with RESULT_OK and the chosen categories as JSON in the
        // bean extra.
        H5.tap(web(browser), H5.cmd(10004));
        assertTrue(browser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(browser).getResultCode());
        String bean = shadowOf(browser).getResultIntent().getStringExtra("bean");
        assertTrue(bean, bean.contains("\"categoryId\":\"1\",\"categoryName\":\"服装\",\"categoryLevel\":1"));
        assertTrue(bean, bean.contains("\"categoryName\":\"美食\""));
    }
}
