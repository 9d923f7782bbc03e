/*
 * Tests the panorama treasure hunt against the test server's game store. open builds
 * PanoramaGameActivity, makes its WebView report successful loads, and waits for a page URL and a
 * showing begin dialog. begin switches the WebView to about:blank, taps start, and waits for the
 * game URL to load again. Taps on page buttons are simulated by passing their alert messages to
 * the WebChromeClient's onJsAlert; the messages are taken from the page source through pageAlerts
 * or written out directly. The first test covers the dialog's links, a found box, a shop link, the
 * timed end and a replay; the second collects all six boxes, then runs out of daily tries.
 */
package cn.gz.iletao.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebView;
import android.widget.TextView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.ui.SharePopup;
import cn.gz.iletao.ui.SpecialBrowserActivity;

/** The panorama treasure hunt (全景寻宝): begin, count down, open boxes in the H5 game, game over, share, replay. */
@RunWith(RobolectricTestRunner.class)
public class PanoramaGameTest {
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signOut() {
        BaseApplication.setRole(null);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PanoramaGameActivity open(Intent intent) {
        PanoramaGameActivity game = Robolectric.buildActivity(PanoramaGameActivity.class, intent).setup().get();
        WebView web = (WebView) game.findViewById(R.id.map_pager_webView);
        shadowOf(web).performSuccessfulPageLoadClientCallbacks(); // every page it loads from now on loads fine
        // Waits until a page URL has been loaded and the begin dialog is showing.
        ServerRule.await(() -> shadowOf(web).getLastLoadedUrl() != null && ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        return game;
    }

    /** Taps the begin dialog's start button; the game page loads again once the server has started the game. */
    private void begin(PanoramaGameActivity game) {
        WebView web = (WebView) game.findViewById(R.id.map_pager_webView);
        String page = shadowOf(web).getLastLoadedUrl();
        web.loadUrl("about:blank"); // so that the game's own reload can be seen
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_begin_game).performClick();
        // The game's reload uses the same URL as before, so the test waits until the last loaded
        // URL matches the saved one again.
        ServerRule.await(() -> page.equals(shadowOf(web).getLastLoadedUrl()));
        idle();
    }

    /** The alerts the game page raises, in the order it lists them. */
    private static List<String> pageAlerts(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // Each alert('...') call in the page source becomes one entry, so a test can send the
            // exact message a page button would.
            Matcher m = Pattern.compile("alert\\('([^']+)'\\)").matcher(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            List<String> alerts = new ArrayList<>();
            while (m.find()) alerts.add(m.group(1));
            return alerts;
        }
    }

    /** What the page does when the player taps one of its buttons. */
    private static void alert(Activity game, String message) {
        WebView web = (WebView) game.findViewById(R.id.map_pager_webView);
        // onJsAlert must return true to show the app handled the alert. The JsResult's callback
        // does nothing, since nothing waits on it.
        assertTrue(shadowOf(web).getWebChromeClient().onJsAlert(web, shadowOf(web).getLastLoadedUrl(), message,
                new JsResult(result -> { })));
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void aGameStartsCountsDownOpensABoxEndsOnGameOverAndIsShared() throws Exception {
        // GameDBQBTest.signIn registers u1 for this test's server and the app.
        GameDBQBTest.signIn(server, "u1");
        Activity center = Robolectric.buildActivity(ActionCenterActivity.class).setup().get();
        center.findViewById(R.id.action_center_panorama).performClick();
        PanoramaGameActivity game = open(shadowOf(center).getNextStartedActivity());
        String page = shadowOf((WebView) game.findViewById(R.id.map_pager_webView)).getLastLoadedUrl();
        List<String> alerts = pageAlerts(page);

        AlertDialog beginDialog = ShadowAlertDialog.getLatestAlertDialog();
        beginDialog.findViewById(R.id.ly_GameRule).performClick();
        assertEquals(GameRuleActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());
        beginDialog.findViewById(R.id.ly_GameShare).performClick();
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(SharePopup.class.getName(), share.getComponent().getClassName());
        // Tapping share sets BaseApplication.sendGoldType before the popup is opened.
        assertEquals(6003, BaseApplication.sendGoldType);
        SharePopup popup = Robolectric.buildActivity(SharePopup.class, share).setup().get();
        popup.findViewById(R.id.share_qq).performClick();
        idle();
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast()); // QQ is not there to share through
        assertTrue(popup.isFinishing());

        begin(game);
        // The start toast reports how many tries remain for the day.
        assertEquals("还剩1次机会！", ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(View.VISIBLE, game.findViewById(R.id.ll_countdown_view).getVisibility());
        // After 5 s the countdown is shown with 114 or 115 seconds left. The two-value range keeps
        // the check independent of exactly when the tick falls.
        int left = Integer.parseInt(text(game.getWindow().getDecorView(), R.id.tv_timeGame));
        assertTrue(left >= 114 && left <= 115);

        // The message is taken from the page's own list; if the page no longer raises box_h1,
        // indexOf gives -1 and get throws.
        alert(game, alerts.get(alerts.indexOf("box_h1")));
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast().equals("获得星巴克的标志"));
        // The counter reads found pieces out of six.
        assertEquals("1/6", text(game.getWindow().getDecorView(), R.id.tv_num));
        AlertDialog logo = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("恭喜你获得一个Logo", text(logo.getWindow().getDecorView(), R.id.tv_fragment_name));
        // The logo dialog is closed before the next page event.
        logo.findViewById(R.id.bt_ok).performClick();

        alert(game, alerts.get(alerts.indexOf("tomall_s1")));
        Intent shop = shadowOf(game).getNextStartedActivity();
        assertEquals(SpecialBrowserActivity.class.getName(), shop.getComponent().getClassName());
        // The shop link opens the in-app browser at the shop detail page for the store id that
        // follows tomall_ in the message.
        assertTrue(shop.getStringExtra("url").endsWith("/appweb/html/shop/shop_detail.html?storeId=s1"));

        // 116 more seconds run past the time left, so the game ends itself and starts
        // GameOverActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(116));
        assertTrue(game.isFinishing());
        Intent over = shadowOf(game).getNextStartedActivity();
        assertEquals(GameOverActivity.class.getName(), over.getComponent().getClassName());
        Map<String, Object> played = server.server.game.panoramaGames.values().iterator().next();
        // The server marks the game as stopped separately from the screen change, so the test
        // polls until stopped is no longer 0.
        ServerRule.await(() -> (Long) played.get("stopped") != 0L);

        Activity gameOver = Robolectric.buildActivity(GameOverActivity.class, over).setup().get();
        gameOver.findViewById(R.id.game_over_play_again).performClick();
        // Play again starts a new PanoramaGameActivity.
        assertEquals(PanoramaGameActivity.class.getName(), shadowOf(gameOver).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFullSetWinsByTimeTakenAndNoTimesLeftEndsTheGame() throws Exception {
        GameDBQBTest.signIn(server, "u1");
        // One try per day: this begin uses it, so the toast reports 0 left and the later begin is
        // refused.
        server.server.game.panoramaTimesPerDay = 1;
        PanoramaGameActivity game = open(new Intent());
        begin(game);
        assertEquals("还剩0次机会！", ShadowToast.getTextOfLatestToast());

        // A box outside the set of six holds nothing and leaves the count unchanged.
        alert(game, "box_h7");
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast().equals("很遗憾，宝箱里什么都没有"));
        alert(game, "box_h1");
        ServerRule.await(() -> "1/6".equals(text(game.getWindow().getDecorView(), R.id.tv_num)));
        alert(game, "box_h1");
        // Opening box 1 a second time is refused and does not count again.
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast().equals("这个宝箱已经打开过了"));
        // Boxes 2 to 6 each raise the count; for example, i = 4 waits for 4/6.
        for (int i = 2; i <= 6; i++) {
            String owned = i + "/6";
            alert(game, "box_h" + i);
            ServerRule.await(() -> owned.equals(text(game.getWindow().getDecorView(), R.id.tv_num)));
        }
        View prize = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        assertEquals("iPad mini 4", text(prize, R.id.tv_prize_name));
        assertEquals("一等奖", text(prize, R.id.tv_prize_Level));
        // The server stores the prize as a ticket of type panorama under u1.
        assertEquals("panorama", server.server.ticket.tickets.get("u1").get(0).get("prizeType"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(130)); // the clock stopped with the full set
        assertEquals(false, game.isFinishing());

        // Return closes this game and starts a new game screen.
        prize.findViewById(R.id.img_return).performClick();
        assertTrue(game.isFinishing());
        PanoramaGameActivity again = open(shadowOf(game).getNextStartedActivity());
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.bt_begin_game).performClick();
        // With no tries left, tapping begin closes the new screen, and the server still holds a
        // single game.
        ServerRule.await(again::isFinishing);
        assertEquals("已经没有次数了！请明日再来哟", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.server.game.panoramaGames.size());
    }
}
