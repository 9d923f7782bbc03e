/*
 * Exercises the Me tab and the standalone PersonaCenterActivity against the ServerRule's server,
 * using SignedIn helpers to register a user and open the tab. Tests edit the user map the server
 * answers with and then wait for the header to show the change, so a matching nickname proves a
 * fresh profile fetch. Covered are the shortcuts and the extras they pass, the login prompt
 * without a role, a session the server has dropped, and a reload after returning from the avatar
 * picker.
 */
package cn.gz.iletao.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.SignedIn;
import cn.gz.iletao.activity.MyPicActivity;
import cn.gz.iletao.activity.MyVideoActivity;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.ui.ContainerActivity;
import cn.gz.iletao.ui.SpecialBrowserActivity;
import cn.gz.iletao.ui.login.LoginActivity;
import cn.gz.iletao.ui.setting.PersonDataActivity;
import cn.gz.iletao.ui.setting.PersonaCenterActivity;
import cn.gz.iletao.ui.setting.SettingActivity;
import cn.gz.iletao.ui.setting.SettingChangeIconActivity;

/** The Me tab (PersonCenterFragment): the profile from the server, its shortcuts, and login first. */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Reads the header's nickname as text; it is compared with server values and with the
     * signed-out label.
     */
    private static String nickname(Activity main) {
        return ((TextView) main.findViewById(R.id.person_center_nickname)).getText().toString();
    }

    /**
     * Returns and consumes the next activity the main activity started, so each tap's assertion
     * sees only its own intent.
     */
    private static Intent tap(Activity main, int id) {
        SignedIn.click(main, id);
        return shadowOf(main).getNextStartedActivity();
    }

    @Test
    public void signedInTheHeaderComesFromTheServerAndEachShortcutOpensItsScreen() {
        // SignedIn.user returns the map the server keeps for this uuid, so the puts below change
        // what the profile request answers.
        Map<String, Object> user = SignedIn.user(server, "u1");
        user.put("nickname", "服务器昵称");
        user.put("sex", 2);
        user.put("consumePicture", "http://x/c.png");
        Activity main = SignedIn.meTab(server).get();
        // Once the server's nickname shows, the order count request is also expected in the
        // server's log.
        ServerRule.await(() -> nickname(main).equals("服务器昵称"));
        assertTrue(server.server.log.contains("POST /iletao/m/order/orderCount"));

        // Each shortcut is checked for its target and for the profile data it forwards: sex 2 to
        // PersonDataActivity, the consume picture URL to SettingActivity.
        Intent profile = tap(main, R.id.ll_person_center_icon);
        assertEquals(PersonDataActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(2, profile.getIntExtra("sex", 0));
        Intent setting = tap(main, R.id.person_center_setting);
        assertEquals(SettingActivity.class.getName(), setting.getComponent().getClassName());
        assertEquals("http://x/c.png", setting.getStringExtra("url"));
        Intent order = tap(main, R.id.person_center_order);
        assertEquals(SpecialBrowserActivity.class.getName(), order.getComponent().getClassName());
        // The order URL embeds a JSON object whose key order is not fixed, so either order passes;
        // the URL itself is the failure message.
        assertTrue(order.getStringExtra("url"), order.getStringExtra("url")
                .endsWith("/appweb/html/order/stay_list.html?data={\"uuid\":\"u1\",\"status\":\"unpay\"}")
                || order.getStringExtra("url").endsWith("/appweb/html/order/stay_list.html?data={\"status\":\"unpay\",\"uuid\":\"u1\"}"));
        Intent parking = tap(main, R.id.person_center_car_message);
        assertEquals(SpecialBrowserActivity.class.getName(), parking.getComponent().getClassName());
        assertTrue(parking.getStringExtra("url").endsWith("/appweb/html/user/parking.html"));
        assertEquals(MyPicActivity.class.getName(), tap(main, R.id.person_center_photos).getComponent().getClassName());
        assertEquals(MyVideoActivity.class.getName(), tap(main, R.id.person_center_videos).getComponent().getClassName());
        assertEquals(PrizeHistoryActivity.class.getName(),
                tap(main, R.id.person_center_winning_record).getComponent().getClassName());
    }

    @Test
    public void withoutARoleATapAsksForLoginAndTheProfileLoadsAfterIt() {
        // With the role cleared before the tab opens, the header keeps the signed-out label and a
        // protected shortcut starts LoginActivity instead of its page.
        BaseApplication.setRole(null);
        ActivityController<ContainerActivity> controller = SignedIn.meTab(server);
        Activity main = controller.get();
        assertEquals("登录/注册", nickname(main));
        Intent login = tap(main, R.id.person_center_order);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        // Pausing before the login result and resuming after mirrors returning from LoginActivity.
        // The new user is registered in between, so the reload on resume fetches that user's
        // nickname.
        controller.pause();
        SignedIn.user(server, "u2").put("nickname", "新用户");
        shadowOf(main).receiveResult(login, Activity.RESULT_OK, new Intent());
        controller.resume();
        ServerRule.await(() -> nickname(main).equals("新用户"));
    }

    @Test
    public void aSessionTheServerNoLongerKnowsIsDroppedAndLoginOpens() {
        // The user is signed in locally and then removed from the server, so the profile request
        // at start is answered as unknown.
        SignedIn.user(server, "gone");
        server.server.store.users.clear();
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // After that answer the role and the stored role message are both null, a toast asks for
        // login, and LoginActivity is the next started activity.
        ServerRule.await(() -> BaseApplication.getRole() == null);
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertNull(BaseApplication.getInstance().getRoleMessage());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theStandalonePersonalCenterReloadsItsProfileOnceTheConsumeAvatarChanged() {
        Map<String, Object> user = SignedIn.user(server, "u3");
        ActivityController<PersonaCenterActivity> center = Robolectric.buildActivity(PersonaCenterActivity.class).setup();
        ServerRule.await(() -> nickname(center.get()).equals("乐乐"));
        // Pausing the center while settings and the avatar page run mirrors it going to the
        // background.
        SignedIn.click(center.get(), R.id.person_center_setting);
        center.pause();
        Activity settings = SignedIn.next(center.get(), SettingActivity.class).get();
        SignedIn.click(settings, R.id.setting_change_icon);
        Activity page = SignedIn.next(settings, SettingChangeIconActivity.class).get();
        GridView grid = (GridView) page.findViewById(R.id.setting_change_icon_gridview);
        // The avatar grid fills from the server, so it is awaited before item 0 is picked and
        // submitted.
        ServerRule.await(() -> grid.getAdapter().getCount() > 0);
        grid.performItemClick(null, 0, 0);
        SignedIn.click(page, R.id.setting_change_icon_submit);
        // The picker page finishing marks the new avatar as saved.
        ServerRule.await(page::isFinishing);

        // The nickname changes on the server only after the avatar change, so seeing it on resume
        // proves the center fetched its profile again.
        user.put("nickname", "在别处改的昵称");
        center.resume();
        ServerRule.await(() -> nickname(center.get()).equals("在别处改的昵称"));
    }
}
