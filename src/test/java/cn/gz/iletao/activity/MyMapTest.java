/*
 * Drives the map shake game with Robolectric against the rule's test server. Setup fixes a
 * location, a beacon list, an area and a signed-in role, and registers a fake accelerometer. Each
 * test builds the activity, waits for two markers on the map, and moves the main looper ten
 * seconds so a ranging pass sees the listed beacons. It then shakes and checks the latest toast,
 * the server's request log and its recorded wins. Teardown clears the system properties so later
 * test classes start without them.
 */
package cn.gz.iletao.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;

import com.amap.api.maps.MapView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;

/** The older program's BLE shake map game, in 天河城商圈 (chosen on the map screen), logged in. */
@RunWith(RobolectricTestRunner.class)
public class MyMapTest {
    /**
     * Its server keeps every request line in log and each win in legacy.wins, which the assertions
     * read.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * Set in setup and used by shake(), which pushes readings to whatever listeners the activity
     * registered on this manager.
     */
    private SensorManager sensors;
    private Sensor accelerometer;

    @Before
    public void nearTheBeacon() {
        // Set before each test builds the activity, and cleared in away().
        System.setProperty("amap.latitude", "23.1380");
        System.setProperty("amap.longitude", "113.3250");
        // A comma-separated list of two names; the first belongs to a store, so the first shake
        // here can win.
        System.setProperty("aprilbrother.beacons", "BQL-iLeTao-101,other-beacon");
        BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();
        app.setAreaId("1");
        // The role's user id u1 is what the server must record as _usrid on a win.
        Role role = new Role();
        role.setUuid("uuid-1");
        role.setUserId("u1");
        role.setNickname("小明");
        app.setRoleMessage(role);
        sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // addSensor makes the manager hand this sensor to the activity when it asks for an
        // accelerometer.
        accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        // the device plays the game's sound (raw/shake)
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void away() {
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        System.clearProperty("aprilbrother.beacons");
    }

    /** Two accelerometer readings exactly 100 ms apart (as in MapTest.shake). */
    private void shake() {
        // Each axis jumps from 0 to 30 within 100 ms of the fake clock, which SystemClock.sleep
        // moves without real waiting.
        for (float v : new float[]{0, 30}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, new float[]{v, v, v}).build());
            SystemClock.sleep(100);
        }
        // Runs the main-thread work the two readings queued, such as posting the game request.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shakingNearTheStoreBeaconWinsOnce() {
        MyMapActivity game = Robolectric.buildActivity(MyMapActivity.class).setup().get();
        // Two markers show that the map's data has arrived before any ranging or shaking.
        ServerRule.await(() -> ((MapView) game.findViewById(R.id.map)).getMap().getMapScreenMarkers().size() == 2);
        // the beacons are ranged every 10 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));

        shake();
        ServerRule.await(() -> "恭喜中奖".equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.await(() -> server.server.log.contains("GET /api/ble/GameMyWinList"));
        // Exactly one win, and only after the win list request, so the game's answer was stored
        // under this user.
        assertEquals(1, server.server.legacy.wins.size());
        assertEquals("u1", server.server.legacy.wins.get(0).get("_usrid"));

        // Three seconds pass before shaking again; the same beacon then gives no prize and the win
        // count stays at one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        shake();
        ServerRule.await(() -> "没有中奖".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.server.legacy.wins.size());

        // walked on: only a beacon that is no store's is in range now, so the store above no longer counts
        System.setProperty("aprilbrother.beacons", "BQL-iLeTao-999");
        // A further ten seconds gives one more ranging pass, which now sees only BQL-iLeTao-999.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shake();
        ServerRule.await(() -> game.getString(R.string.not_in_bluetooth_range).equals(ShadowToast.getTextOfLatestToast()));
        // Three shakes but two game-info requests: the third shake, refused for range, never
        // reaches the server.
        assertEquals(2, server.server.log.stream().filter(l -> l.endsWith("/api/ble/GetNowBLEGameInfo")).count());
    }

    /**
     * With no role, the shake only shows please_loading and sends no game request.
     */
    @Test
    public void shakingWithoutAnAccountOnlyAsksToLogIn() {
        ((BaseApplication) RuntimeEnvironment.getApplication()).setRoleMessage(null);
        MyMapActivity game = Robolectric.buildActivity(MyMapActivity.class).setup().get();
        ServerRule.await(() -> ((MapView) game.findViewById(R.id.map)).getMap().getMapScreenMarkers().size() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        shake();
        ServerRule.await(() -> game.getString(R.string.please_loading).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(false, server.server.log.contains("GET /api/ble/GetNowBLEGameInfo"));
    }
}
