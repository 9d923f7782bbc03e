/*
 * Plays the DBQB shake game from the action center with Robolectric, against the rule's test
 * server. Setup gives the device an accelerometer and a media player that can prepare any sound;
 * the beacons in range are set through a system property and a signed-in role through the
 * application. A test advances the main looper ten seconds for a ranging pass, pushes two
 * accelerometer readings as a shake, and checks the server's prize records, the popups and toasts,
 * or what opens next. Teardown clears the beacon property, the static role and the application's
 * beacon list so they don't leak into the next test.
 */
package cn.gz.iletao.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.ui.login.LoginActivity;
import standin.Store;

/** DBQB (夺宝奇兵): shake near an event beacon for a prize piece, from the action center. */
@RunWith(RobolectricTestRunner.class)
public class GameDBQBTest {
    /**
     * Its server records the request log, the game's wins and prizes, and each user's tickets.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void device() {
        // The same manager the activity will use, so readings sent here reach its listeners.
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Every source reports a 1000 ms duration, so the game's sound can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider((DataSource source) -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void reset() {
        System.clearProperty("aprilbrother.beacons");
        BaseApplication.setRole(null);
        ((BaseApplication) RuntimeEnvironment.getApplication()).setBeancon(null);
    }

    /**
     * Package-visible so other tests can sign in the same way: the server knows the user and the
     * application holds a matching role.
     */
    static void signIn(ServerRule server, String uuid) {
        server.server.store.users.put(uuid, Store.map("uuid", uuid, "username", "13800000001", "telephone", "13800000001"));
        Role role = new Role();
        role.setUuid(uuid);
        role.setUsername("13800000001");
        role.setTelephone("13800000001");
        BaseApplication.setRole(role);
    }

    private static GameDBQBActivity fromActionCenter() {
        Activity center = Robolectric.buildActivity(ActionCenterActivity.class).setup().get();
        center.findViewById(R.id.action_center_dbqb).performClick();
        // The click only queues the intent, which is checked and then used to build the game
        // screen.
        Intent intent = shadowOf(center).getNextStartedActivity();
        assertEquals(GameDBQBActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(GameDBQBActivity.class, intent).setup().get();
    }

    /**
     * Moves the phone the way a shake does: two accelerometer readings far apart, exactly 100 ms apart (the clock is
     * moved without running the looper, where a late image's fade-in would stretch the gap past a shake).
     */
    private static void shake() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        ShadowSensorManager shadow = shadowOf(sensors);
        // The x reading jumps from 0 to 40 while z stays at gravity, 100 ms apart on the fake
        // clock.
        for (float x : new float[]{0f, 40f}) {
            SensorEvent event = SensorEventBuilder.newBuilder(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                    new float[]{x, 0f, 9.8f}).build();
            shadow.sendSensorEventToListeners(event);
            SystemClock.sleep(100);
        }
        // Idling only after both readings keeps the gap at exactly 100 ms.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static PopupWindow latestPopup() {
        // Null when no popup has been shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    public void aShakeNearTheBeaconWinsAPieceThatGoesToThePrizeRecords() {
        signIn(server, "u1");
        // other-beacon comes first, yet after ranging the application's first beacon is
        // BQL-iLeTao-2.
        System.setProperty("aprilbrother.beacons", "other-beacon,BQL-iLeTao-2");
        GameDBQBActivity game = fromActionCenter();
        game.findViewById(R.id.iv_game_dbqb_action_rule).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(latestPopup().isShowing());
        // Tapping the rules title closes the rules popup.
        latestPopup().getContentView().findViewById(R.id.tv_rules_title).performClick();
        assertFalse(latestPopup().isShowing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // one ranging cycle
        assertEquals("BQL-iLeTao-2", BaseApplication.getBeacon().get(0).getName());
        shake();
        // The prize popup appears after the server answers the shake.
        ServerRule.await(() -> latestPopup() != null && latestPopup().isShowing());
        // One win, recorded with the beacon's name, and one ticket added for u1.
        assertEquals(1, server.server.game.dbqbWins.size());
        assertEquals("BQL-iLeTao-2", server.server.game.dbqbWins.get(0).get("bleName"));
        TextView prize = (TextView) latestPopup().getContentView().findViewById(R.id.pw_prize_num);
        assertEquals(server.server.game.dbqbPrizes.get(0).get("prizeName"), prize.getText().toString());
        assertEquals(1, server.server.ticket.tickets.get("u1").size());

        // Confirming in the prize popup goes to the prize records.
        latestPopup().getContentView().findViewById(R.id.confom_write_off).performClick();
        assertEquals(PrizeHistoryActivity.class.getName(),
                shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        // the same beacon gives nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Two seconds later a second shake is sent to the server, but it answers with no prize and
        // u1 still has one ticket.
        shake();
        ServerRule.await(() -> server.server.log.stream().filter(l -> l.endsWith("shakePrize")).count() == 2);
        ServerRule.await(() -> game.getString(R.string.HAVE_NO_PRIZE).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.server.ticket.tickets.get("u1").size());
    }

    /** Won, then the screen left while the prize image loads: the prize popup is not put on the closed screen. */
    @Test
    public void aPrizeArrivingAfterLeavingIsNotShown() throws Exception {
        signIn(server, "u1");
        System.setProperty("aprilbrother.beacons", "BQL-iLeTao-2");
        // The image route blocks until countDown, so its answer arrives only after the screen has
        // finished.
        CountDownLatch image = new CountDownLatch(1);
        server.server.route("/media/prize/p1.png", call -> {
            image.await(); // a slow network
            return Store.map();
        });
        GameDBQBActivity game = fromActionCenter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shake();
        ServerRule.await(() -> server.server.log.contains("GET /media/prize/p1.png"));
        game.finish();
        image.countDown();
        // The server answers on another thread, so real time passes: 20 rounds of 50 ms, idling
        // the looper after each.
        for (int i = 0; i < 20; i++) { // the image's answer reaches the app
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // No popup was ever shown for the prize that arrived late.
        assertNull(latestPopup());
    }

    /** A shake, then the screen left within the 2 s of its effect: shaking in the background does nothing. */
    @Test
    public void shakesAreNotTakenAfterLeavingTheScreen() {
        signIn(server, "u1");
        ActivityController<GameDBQBActivity> screen = Robolectric.buildActivity(GameDBQBActivity.class).setup();
        shake();
        // With no beacon property set, a shake only shows the beacon hint.
        assertEquals(screen.get().getString(R.string.beacon_hnit), ShadowToast.getTextOfLatestToast());
        int toasts = ShadowToast.shownToastCount();
        // Paused within the 2 s after the first shake; the later shake adds no toast.
        screen.pause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shake();
        assertEquals(toasts, ShadowToast.shownToastCount());
    }

    @Test
    public void withNoBeaconInRangeOrNoSignInAShakeIsRefused() {
        GameDBQBActivity game = fromActionCenter();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shake();
        // Not signed in, the shake opens the login screen instead of asking for a prize.
        assertEquals(LoginActivity.class.getName(), shadowOf(game).getNextStartedActivity().getComponent().getClassName());

        signIn(server, "u2");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        shake();
        // Signed in but with no beacon in range, the shake shows the hint, and shakePrize is never
        // requested.
        assertEquals(game.getString(R.string.beacon_hnit), ShadowToast.getTextOfLatestToast());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(server.server.log.stream().anyMatch(l -> l.endsWith("shakePrize")));
    }
}
