/*
 * Robolectric tests of the older screens reached from ILeMeiBoActivity's menu, each run against
 * the server that ServerRule starts. They cover the daily sign-in with its gift dialog and
 * once-a-day rule, the login prompt for sign-in and the mall when no Role is set, the local-life
 * poster request, and the older login's checks and its hand-off through MainActivity. fromMainMenu
 * and click come from LemeiShowTest. server.server.log holds each request as method and path, and
 * the assertions search or count it.
 */
package cn.gz.iletao.activity;

import static cn.gz.iletao.activity.LemeiShowTest.click;
import static cn.gz.iletao.activity.LemeiShowTest.fromMainMenu;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;

/** The older program's sign-in, local life and login, from its main screen's menu. */
@RunWith(RobolectricTestRunner.class)
public class LegacyScreensTest {
    /**
     * Before each test, ServerRule clears the app's static caches and starts the server; it stops
     * the server afterwards.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Registers a user with the server's login records and copies only uuid and userId into the
     * Role. It returns the userId, the key under which the server files that user's sign-ins.
     */
    private String signIn() {
        Map<String, Object> user = server.server.login.add("xiaoming", "secret", "13800000000", "小明");
        Role role = new Role();
        role.setUuid((String) user.get("uuid"));
        role.setUserId((String) user.get("userId"));
        BaseApplication.setRole(role);
        return role.getUserId();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in once (the gift dialog); the next visit the server says today is done, and no second sign-in is sent. */
    @Test
    public void signInWorksOnceADay() {
        String userId = signIn();
        SignupActivity signup = fromMainMenu(R.id.menu_signup, SignupActivity.class);
        // Waiting for the streak text shows that the status answer has arrived before the button
        // is pressed.
        ServerRule.await(() -> text(signup, R.id.t_d_sign).equals("今天已第 0 天连续签到"));
        click(signup.findViewById(R.id.activity_sign_btn));
        // the gifts dialog, not the spinner shown while the sign-in is sent
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.ibtn_close) != null);
        Dialog gifts = ShadowDialog.getLatestDialog();
        click(gifts.findViewById(R.id.ibtn_close));
        // Closing the gifts dialog also finishes the sign-in screen.
        assertTrue(signup.isFinishing());
        // The server recorded exactly one date for this user, and that date is today.
        assertEquals(Collections.singleton(LocalDate.now()), server.server.legacy.signIns.get(userId));

        // A new screen from the menu asks the server for the status again.
        SignupActivity again = fromMainMenu(R.id.menu_signup, SignupActivity.class);
        ServerRule.await(() -> text(again, R.id.t_d_sign).equals("今天已第 1 天连续签到"));
        // On opening, the toast already appears from the status answer alone, before any tap.
        assertEquals("您今日已签到,明天再来", ShadowToast.getTextOfLatestToast());
        // Cleared so the next check proves that the button press shows the toast itself.
        ShadowToast.reset();
        click(again.findViewById(R.id.activity_sign_btn));
        assertEquals("您今日已签到,明天再来", ShadowToast.getTextOfLatestToast());
        // Across both visits, only one sign-in request reached the server.
        assertEquals(1, Collections.frequency(server.server.log, "GET /api/SignIn/SignIn"));
    }

    /** Sign-in and the mall are the signed-in user's: without one the menu asks to sign in first. */
    @Test
    public void signInAndMallAskForTheUserFirst() {
        // Only create runs, and no Role is set: ServerRule cleared it.
        ILeMeiBoActivity main = Robolectric.buildActivity(ILeMeiBoActivity.class).create().get();
        for (int item : new int[]{R.id.menu_signup, R.id.menu_lemei_mall}) {
            // clickMenuItem drives the options-menu handler. getNextStartedActivity pops the
            // queue, so each pass checks its own started screen.
            shadowOf(main).clickMenuItem(item);
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
            assertEquals(cn.gz.iletao.ui.login.LoginActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    /** Local life shows its poster, loaded from the server setting. */
    @Test
    public void localLifeShowsItsPoster() {
        LocalLifeActivity life = fromMainMenu(R.id.menu_local_life, LocalLifeActivity.class);
        assertEquals("本地生活", text(life, R.id.toolbar_title));
        // A request for the poster image in the log shows that loading began.
        ServerRule.await(() -> server.server.log.contains("GET /api/images/bdsh.jpg"));
    }

    /** The older login: too short a name is refused on the spot; a good one logs in and opens the main screen afresh. */
    @Test
    public void olderLoginOpensTheMainScreen() {
        LoginActivity login = fromMainMenu(R.id.menu_login, LoginActivity.class);
        EditText name = (EditText) login.findViewById(R.id.et_username);
        // A two-letter name is refused in the field with no request sent.
        name.setText("ab");
        click(login.findViewById(R.id.btn_login));
        assertEquals("用户名不能为空或错误", String.valueOf(name.getError()));
        assertNull(shadowOf(login).getNextStartedActivity());

        name.setText("xiaoming");
        click(login.findViewById(R.id.btn_login));
        // Waits for the success toast, which comes after the server answers.
        ServerRule.await(() -> "登录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(login.isFinishing());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // MainActivity is built from the login's intent to check that it forwards straight on.
        MainActivity forward = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        Intent main = shadowOf(forward).getNextStartedActivity();
        assertEquals(ILeMeiBoActivity.class.getName(), main.getComponent().getClassName());
        // CLEAR_TOP makes an existing main screen come forward with the screens above it removed.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // The log shows that a request to this path was made during the flow.
        assertTrue(server.server.log.contains("POST /portalMng/getTypesForPage.jspx"));
    }
}
