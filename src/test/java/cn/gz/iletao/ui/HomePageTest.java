/*
 * Tests the Home tab of ContainerActivity. home() starts the activity and waits until the
 * near-area pager has an adapter and both banners hold pages, so assertions run only on loaded
 * content. Location comes from amap system properties, and the picked business circle is stored
 * through BaseApplication.setAreaId. The role is cleared after each test so a signed-in user does
 * not leak into the next. click() idles the main looper before reading the next started activity,
 * so work the click posted has run.
 */
package cn.gz.iletao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.bean.action.MyAreasListBean;
import cn.gz.iletao.ui.action.ActionCenterActivity;
import cn.gz.iletao.ui.login.LoginActivity;

/** The Home tab: banners, near areas, the business-circle picker, the bell. */
@RunWith(RobolectricTestRunner.class)
public class HomePageTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The main tabs with the Home page loaded. */
    public static ContainerActivity home() {
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ServerRule.await(() -> ((ViewPager) main.findViewById(R.id.vp_near_area)).getAdapter() != null
                && pages(main.findViewById(R.id.home_page_banner)) > 0 && pages(main.findViewById(R.id.banner_near_action)) > 0);
        return main;
    }

    /** Pages of a BannerLayout (its ViewPager is its first child). */
    public static int pages(View banner) {
        // The count is read from the BannerLayout's first child, cast to ViewPager; a layout whose
        // first child differs throws ClassCastException.
        return ((ViewPager) ((FrameLayout) banner).getChildAt(0)).getAdapter().getCount();
    }

    public static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling runs whatever the click posted, so a navigation started through a handler is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @After
    public void signOut() {
        // The role is static application state, so leaving it set would sign in every later test.
        BaseApplication.setRole(null);
    }

    @Test
    public void showsBannersAndNearAreasAndThePickedBusinessCircleIsKeptAndShown() {
        // These properties set the location the app reads; latLng must match them to within 1e-9.
        System.setProperty("amap.latitude", "23.1378");
        System.setProperty("amap.longitude", "113.3245");
        ContainerActivity main = home();
        assertEquals(23.1378, BaseApplication.latLng.latitude, 1e-9);
        assertEquals(113.3245, BaseApplication.latLng.longitude, 1e-9);
        // The home banner's adapter reports 2 * 400 pages for this data, while the near-action
        // banner reports 1.
        assertEquals(2 * 400, pages(main.findViewById(R.id.home_page_banner)));
        assertEquals(1, pages(main.findViewById(R.id.banner_near_action)));
        ViewPager near = (ViewPager) main.findViewById(R.id.vp_near_area);
        assertEquals(3, near.getAdapter().getCount());
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_action_icon).getVisibility());

        // Tapping the city checkbox opens a PopupWindow whose ExpandableListView lists two groups.
        main.findViewById(R.id.main_city).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ExpandableListView cities = (ExpandableListView) popup.getContentView().findViewById(R.id.listview);
        assertEquals(2, cities.getExpandableListAdapter().getGroupCount());
        cities.expandGroup(1);
        // performItemClick takes a flat position, so child 0 of group 1 is converted first; the
        // group must be expanded or the child has no flat position.
        cities.performItemClick(null, cities.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        // Picking that circle moves the near-area pager to page 2, closes the popup, retitles the
        // checkbox and stores area id 3.
        ServerRule.await(() -> near.getCurrentItem() == 2);
        assertTrue(!popup.isShowing());
        assertEquals("华强北商圈", ((CheckBox) main.findViewById(R.id.main_city)).getText().toString());
        assertEquals("3", BaseApplication.getInstance().getAreaId());

        // The game center receives the picked area as a serialized bean, so its district name
        // follows the choice.
        Intent center = click(main, R.id.ll_game_center);
        assertEquals(ActionCenterActivity.class.getName(), center.getComponent().getClassName());
        assertEquals("华强北", ((MyAreasListBean.DataBean) center.getSerializableExtra("areaDataBean")).getDistrictName());
    }

    @Test
    public void keptBusinessCircleIsShownOnTheNextStart() {
        // With area id 1 stored before start, the near-area pager opens on page 0, showing the
        // kept circle is read at start.
        BaseApplication.getInstance().setAreaId("1");
        assertEquals(0, ((ViewPager) home().findViewById(R.id.vp_near_area)).getCurrentItem());
    }

    @Test
    public void aSingleNearAreaIsShown() {
        // Removing every district but the first leaves one near area, which the pager still shows.
        server.server.store.districts.subList(1, server.server.store.districts.size()).clear();
        assertEquals(1, ((ViewPager) home().findViewById(R.id.vp_near_area)).getAdapter().getCount());
    }

    @Test
    public void bellAsksForLoginFirstThenOpensTheMessageCentre() {
        ContainerActivity main = home();
        // With no role the bell opens LoginActivity; once a role with uuid u1 is set, the same tap
        // opens the message center with that uuid in its JSON data.
        assertEquals(LoginActivity.class.getName(), click(main, R.id.main_bell).getComponent().getClassName());

        Role role = new Role();
        role.setUuid("u1");
        BaseApplication.setRole(role);
        Intent page = click(main, R.id.main_bell);
        assertEquals(SpecialBrowserActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").endsWith("/appweb/html/msg/msgCenter.html?data={\"uuid\":\"u1\"}"));
    }
}
