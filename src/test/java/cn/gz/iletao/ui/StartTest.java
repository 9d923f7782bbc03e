/*
 * Tests the app's launch flow under Robolectric, with ServerRule in place. The splash is built,
 * the main looper is advanced past its delay, and the test checks which activity the splash starts
 * next. On the first run of version 1.3.7, the splash opens the welcome page. Tapping enter there
 * stores the version flag and returns RESULT_OK, and the splash then starts the tab container and
 * finishes. A second splash in the same test reads that flag and skips the welcome page, so the
 * two afterSplash calls must run in this order.
 */
package cn.gz.iletao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.utils.SpUtils;

/** The first program's start: splash → welcome (first run of a version) → the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The splash goes on 2 s after it is created (its first frames may already move the clock). */
    private static Activity afterSplash() {
        // The clock is read before setup because creating the activity can already advance it, and
        // the 2 s wait is measured from creation.
        long created = SystemClock.uptimeMillis();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        assertEquals("V 1.3.7", ((TextView) splash.findViewById(R.id.splash_version)).getText().toString());
        // Idles until 1900 ms after creation, 100 ms short of the 2 s delay, so the next assert
        // can see that nothing has started yet. For example, if setup took 30 ms of uptime, the
        // looper runs for 1870 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(created + 1900 - SystemClock.uptimeMillis()));
        assertEquals(null, shadowOf(splash).peekNextStartedActivity());
        // The extra 200 ms carry the clock to 2100 ms after creation, past the delay, so the
        // splash's pending start runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return splash;
    }

    @Test
    public void firstRunShowsWelcomeOnceThenGoesStraightToTheTabs() {
        Activity splash = afterSplash();
        // getNextStartedActivity removes the intent it returns, so later calls see only intents
        // started after this one.
        Intent welcome = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The splash stays open while the welcome page shows, because it waits for that page's
        // result.
        assertFalse(splash.isFinishing());
        Activity page = Robolectric.buildActivity(WelcomeActivity.class, welcome).setup().get();
        page.findViewById(R.id.welcome_enter).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // The default true comes back only when the key is absent, so reading false proves the
        // enter tap stored the flag under the version name.
        assertEquals(false, SpUtils.getBoolean(page, "1.3.7", true));
        // The result is handed to the splash explicitly, because the two activities were built
        // separately and nothing routes the welcome page's result back on its own.
        shadowOf(splash).receiveResult(welcome, Activity.RESULT_OK, null);
        assertEquals(ContainerActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // A fresh splash reads the stored flag, so it finishes and starts the tab container with
        // no welcome step.
        Activity again = afterSplash();
        assertTrue(again.isFinishing());
        assertEquals(ContainerActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per looper turn). */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void eachTabShowsItsOwnPageAndTheMapTabOpensTheMap() {
        ContainerActivity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewpager);
        // The container opens on page 0 before any tab is tapped.
        assertEquals(0, pager.getCurrentItem());
        click(main, R.id.ll_person_Center);
        assertEquals(ContainerActivity.PERSONAL_CENTER_PAGE, pager.getCurrentItem());
        click(main, R.id.ll_more);
        assertEquals(ContainerActivity.MORE_PAGE, pager.getCurrentItem());
        // Going back to home last checks that a tab can also move the pager back to a lower index.
        click(main, R.id.ll_home);
        assertEquals(ContainerActivity.HOME_PAGE, pager.getCurrentItem());
        click(main, R.id.ll_amap);
        // The map tab changes no page; its started intent is read from the application's shadow
        // instead.
        assertEquals(MainActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
