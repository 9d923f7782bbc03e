/*
 * Tests the action center reached from the Home tab, and the near-area district pages.
 * HomePageTest.home builds the tab container. HomePageTest.click taps a view and returns the
 * intent it started, which is then used to build the target activity. With no role set, two
 * entries lead to LoginActivity; after a Role with a uuid is set, the same entries open their real
 * screens. The @After hook clears the static role so that it does not carry into later tests.
 */
package cn.gz.iletao.ui.action;

import static cn.gz.iletao.ui.HomePageTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.ui.ContainerActivity;
import cn.gz.iletao.ui.HomePageTest;
import cn.gz.iletao.ui.login.LoginActivity;

/** The action center and the district pages, reached from the Home tab. */
@RunWith(RobolectricTestRunner.class)
public class ActionCenterTest {
    @Rule
    public ServerRule server = new ServerRule();
    @After
    public void signOut() {
        BaseApplication.setRole(null);
    }

    /**
     * Taps the view with this id and returns the class name from the intent that
     * HomePageTest.click hands back.
     */
    private static String opened(Activity from, int id) {
        return click(from, id).getComponent().getClassName();
    }

    @Test
    public void opensEachActivityOfTheAreaAndAsksForLoginWhereTheyNeedAUser() {
        Intent intent = click(HomePageTest.home(), R.id.ll_game_center);
        ActionCenterActivity center = Robolectric.buildActivity(ActionCenterActivity.class, intent).setup().get();
        assertEquals("北京路", ((TextView) center.findViewById(R.id.action_center_title)).getText().toString());

        // With no role set, the lottery and prize-history entries open LoginActivity, while the
        // other three entries open their screens without a user.
        assertEquals(LoginActivity.class.getName(), opened(center, R.id.action_center_local_lottery));
        assertEquals(LoginActivity.class.getName(), opened(center, R.id.action_center_prize_history));
        assertEquals(GameDBQBActivity.class.getName(), opened(center, R.id.action_center_dbqb));
        assertEquals(PanoramaGameActivity.class.getName(), opened(center, R.id.action_center_panorama));
        assertEquals(MorePrizeActivity.class.getName(), opened(center, R.id.action_center_more_prize));

        // A role carrying only a uuid is enough for both guarded entries to count as signed in.
        Role role = new Role();
        role.setUuid("u1");
        BaseApplication.setRole(role);
        assertEquals(LocalLotteryActivity.class.getName(), opened(center, R.id.action_center_local_lottery));
        assertEquals(PrizeHistoryActivity.class.getName(), opened(center, R.id.action_center_prize_history));
    }

    @Test
    public void nearAreaOpensItsDistrictPageAndTheLowerBannerTheRecentEvents() {
        ContainerActivity main = HomePageTest.home();
        ViewGroup near = (ViewGroup) main.findViewById(R.id.vp_near_area);
        // The district page is found by its shown area name, not by its position. If no child
        // matches, page stays null and the click below throws.
        View page = null;
        for (int i = 0; i < near.getChildCount(); i++) {
            TextView name = (TextView) near.getChildAt(i).findViewById(R.id.tv_area_name);
            if ("天河城".equals(name.getText().toString())) page = near.getChildAt(i);
        }
        page.performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(DistrctWebPagerActivity.class.getName(), intent.getComponent().getClassName());
        Activity district = Robolectric.buildActivity(DistrctWebPagerActivity.class, intent).setup().get();
        // The district page loads a URL made of the test server's base plus the media path for
        // district 1.
        assertEquals(server.server.base() + "/media/district/1.png",
                shadowOf((WebView) district.findViewById(R.id.distrct_web_webview)).getLastLoadedUrl());

        // The lower banner is a FrameLayout whose first child is the ViewPager holding its slides,
        // so tapping that pager's first child opens the first event.
        ViewPager lower = (ViewPager) ((FrameLayout) main.findViewById(R.id.banner_near_action)).getChildAt(0);
        lower.getChildAt(0).performClick();
        intent = shadowOf(main).getNextStartedActivity();
        assertEquals(AreaSellWebViewPagerActivity.class.getName(), intent.getComponent().getClassName());
        Activity events = Robolectric.buildActivity(AreaSellWebViewPagerActivity.class, intent).setup().get();
        ViewPager pages = (ViewPager) events.findViewById(R.id.area_sell_pager);
        // The events pager receives its adapter only after its request returns, so the test polls
        // before counting pages.
        ServerRule.await(() -> pages.getAdapter() != null);
        assertEquals(1, pages.getAdapter().getCount());
        // Only the end of the URL is compared, so this check does not depend on the server base.
        assertTrue(shadowOf((WebView) pages.getChildAt(0)).getLastLoadedUrl().endsWith("/media/banner/ceremony1.png"));
    }
}
