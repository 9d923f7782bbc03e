/*
 * Drives the older program's launcher flow under Robolectric. Each test builds SplashScreen from
 * an intent, advances the main looper past the redirect delay, waits for the splash to finish, and
 * then builds whatever screen it started. The open helper keeps every controller it creates, so
 * that the @After method can pause them all. The row, click and card helpers lay out a
 * RecyclerView, tap an item and drain the main looper, so that started intents and popups are
 * ready for the assertions. Every request goes to the server held by the ServerRule field, and the
 * tests read its log and stores.
 */
package cn.gz.iletao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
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

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.SplashScreen;
import cn.gz.iletao.utils.Constant;
import standin.Store;

/** The older program i乐美播 from its launcher: the splash, the main screen, its game list and its channels. */
@RunWith(RobolectricTestRunner.class)
public class LeMeiBoTest {
    /**
     * JUnit creates a new test instance for each test, so each test gets its own rule. Its
     * server.server.log, store and legacy maps are read to see which calls were made and what was
     * written.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /** The i乐美播 launcher (SplashScreen, with what the launching intent hands it), then the main screen it opens. */
    static ILeMeiBoActivity launch(Intent intent) {
        // setup() takes the splash through create, start and resume with the given intent, so the
        // version label is already bound when the next line reads it.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class, intent).setup().get();
        assertEquals("V1.0", ((TextView) splash.findViewById(R.id.tv_version_name)).getText().toString());
        // The redirect is posted with a delay on the paused main looper. Advancing the clock by
        // exactly that delay lets it run; without this the splash never starts the next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashScreen.REDIRECT_DELAY_MILLIS));
        // The splash may still be busy with its user lookups after the delay, so the test polls
        // until the splash has finished itself.
        ServerRule.await(splash::isFinishing);
        // This consumes the intent the splash started last and builds the main screen from it.
        return open(splash, ILeMeiBoActivity.class);
    }

    /**
     * The list is static because the static open helper fills it. leave() empties it after each
     * test, so controllers never carry over between tests.
     */
    private static final List<ActivityController<?>> OPENED = new ArrayList<>();

    /** The screen the activity started last, opened as the system would. */
    static <T extends Activity> T open(Activity from, Class<T> screen) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each call sees the
        // next one. If nothing was started, it returns null and the following line fails with a
        // NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Building from the started intent hands the new screen the same extras the app put in.
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        OPENED.add(controller);
        return controller.get();
    }

    /** The screens are left, so that a live room stops asking for comments. */
    @After
    public void leave() {
        // Each opened screen is paused, not destroyed, in the order it was opened.
        for (ActivityController<?> controller : OPENED) controller.pause();
        OPENED.clear();
    }

    /** The row at this position of a list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        // scrollToPosition only asks for a scroll. A measure and layout pass at the list's current
        // size makes it bind the holder; without that pass findViewHolderForAdapterPosition
        // returns null and the next step throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void click(View view) {
        view.performClick();
        // Idling runs whatever the click posted to the main looper, for example a started activity
        // or a popup, before the caller checks it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void card(ILeMeiBoActivity main, int position) {
        // The position picks a card on the main screen: 2 opens the video series, 3 the game list
        // and 5 the shows, as used below.
        click(row((RecyclerView) main.findViewById(R.id.recycler_view_cards), position));
    }

    @Test
    public void aNewUserGoesFromTheSplashToTheMainScreen() {
        ILeMeiBoActivity main = launch(new Intent());
        // no account was handed over: the stand-in knows no such user and the splash goes on
        assertEquals(List.of("GET /api/User/GetUserInfo", "GET /api/Hot/GetHotList"), server.server.log.subList(0, 2));
        // No account was handed over, so no user id is stored.
        assertEquals("", Constant.getUserid());
        assertEquals("商圈TV", main.getSupportActionBar().getSubtitle());
    }

    @Test
    public void theAccountHandedOverIsSyncedBeforeTheMainScreen() {
        // The seeded user has userId "7" and coins 50, and it is keyed by uuid "u1".
        server.server.store.users.put("u1", Store.map("uuid", "u1", "userId", "7", "username", "xiaoming",
                "nickname", "小明", "telephone", "13800000000", "avatar", "", "sex", 1, "coins", 50));
        launch(new Intent().putExtra("username", "xiaoming"));
        // The order is lookup, push of the profile, then a second lookup; it is checked on the
        // first three log entries.
        assertEquals(List.of("GET /api/User/GetUserInfo", "POST /api/User/updateUserInfo", "GET /api/User/GetUserInfo"),
                server.server.log.subList(0, 3));
        // The pushed profile is stored under the telephone number. Its coins value arrives as the
        // string "50".
        assertEquals("小明", server.server.legacy.profiles.get("13800000000").get("nick_name"));
        assertEquals("50", server.server.legacy.profiles.get("13800000000").get("coins"));
        assertEquals("7", Constant.getUserid());
        assertEquals("xiaoming", Constant.getUserid_letao());
    }

    /** A lookup that answers no i乐美播 user (an empty result) still goes on to the main screen. */
    @Test
    public void anAccountWithoutAnIdStillReachesTheMainScreen() {
        // The lookup is answered with status 1 but an empty result, so no user id can be taken
        // from it.
        server.server.route("/api/User/GetUserInfo", call -> Store.map("status", 1, "result", "",
                "data", Store.map("userinfo", Store.map("username", "xiaoming", "telephone", "13800000000"))));
        launch(new Intent().putExtra("username", "xiaoming"));
        // Three /api/User/ calls are made even though the lookup found no id.
        assertEquals(3, server.server.log.stream().filter(l -> l.contains("/api/User/")).count());
        assertEquals("", Constant.getUserid());
    }

    @Test
    public void theGameListOpensTheTreasureHuntTheMapGameAndTheWheel() {
        ILeMeiBoActivity main = launch(new Intent());
        card(main, 3);
        RecyclerView games = (RecyclerView) main.findViewById(R.id.recycler_view_games);
        // The game list loads asynchronously, so the test waits for its three entries before
        // reading row 2.
        ServerRule.await(() -> games.getAdapter().getItemCount() == 3);
        assertEquals("幸运大转盘", ((TextView) row(games, 2).findViewById(R.id.tv_game_title)).getText().toString());

        // The rules icon opens a popup, whose text must equal the game_rule of the third game in
        // the server data.
        click(row(games, 2).findViewById(R.id.iv_activity_rules));
        TextView rules = (TextView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.tv_game_rules);
        assertEquals(server.server.legacy.games.get(2).get("game_rule"), rules.getText().toString());

        // Row 0 starts a page with a URL extra, row 1 starts MyMapActivity and row 2 starts
        // WheelGameActivity. Each started intent is consumed before the next tap.
        click(row(games, 0));
        assertEquals(BuildConfig.SERVER + "/appweb/html/game/qjxb.html",
                shadowOf(main).getNextStartedActivity().getStringExtra("url_page_id"));
        click(row(games, 1));
        open(main, MyMapActivity.class);
        click(row(games, 2));
        assertEquals(WheelGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void businessCircleTvListsTheHotListAndOpensALiveRoomAndAVideo() {
        ILeMeiBoActivity main = launch(new Intent());
        RecyclerView today = (RecyclerView) main.findViewById(R.id.recycler_view_business_circle_tv);
        // The adapter is attached only once the hot list arrives. Its size must match the entries
        // stored under key 22.
        ServerRule.await(() -> today.getAdapter() != null);
        assertEquals(server.server.legacy.hot.get(22).size(), today.getAdapter().getItemCount());

        click(row(today, 0));
        // Row 0 is a live room. Its title is filled in asynchronously, hence the wait.
        EnjoyLiveDetailActivity room = open(main, EnjoyLiveDetailActivity.class);
        ServerRule.await(() -> "天河城商圈直播-主播小美".equals(((TextView) room.findViewById(R.id.room_title)).getText().toString()));
        // Row 1 is a video, which starts a page whose URL points at the video file.
        click(row(today, 1));
        assertEquals(BuildConfig.SERVER + "/media/video/district-2.mp4",
                shadowOf(main).getNextStartedActivity().getStringExtra("url_page_id"));
    }

    @Test
    public void videosListTheirCategoriesAndTheMenuOpensAllOfThem() {
        ILeMeiBoActivity main = launch(new Intent());
        card(main, 2);
        RecyclerView series = (RecyclerView) main.findViewById(R.id.recycler_view_enjoy_video_series);
        assertEquals(3, series.getAdapter().getItemCount());
        // clickMenuItem calls the screen's options handling directly, so no menu has to be
        // inflated on screen.
        shadowOf(main).clickMenuItem(R.id.action_all_category);
        EnjoyVideoAllCategoryActivity all = open(main, EnjoyVideoAllCategoryActivity.class);
        RecyclerView categories = (RecyclerView) all.findViewById(R.id.recycler_view);
        assertEquals("体育", ((TextView) row(categories, 4).findViewById(R.id.tv_item_name)).getText().toString());
    }

    @Test
    public void showsOpenAHotShowTheDaysTopListAndAShakenShow() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // An accelerometer must be registered before the shows screen asks the SensorManager for
        // one.
        shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        // Every MediaPlayer source reports a 500 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        ILeMeiBoActivity main = launch(new Intent());
        card(main, 5);
        LemeiShowActivity shows = open(main, LemeiShowActivity.class);

        click(shows.findViewById(R.id.video_view_first));
        EnjoyShowVideoDetailActivity video = open(shows, EnjoyShowVideoDetailActivity.class);
        assertEquals(View.GONE, video.findViewById(R.id.tv_video_tip).getVisibility());
        click(shows.findViewById(R.id.layout_today_clicks));
        EnjoyShowMoreActivity more = open(shows, EnjoyShowMoreActivity.class);
        assertEquals("今日点击", more.getSupportActionBar().getTitle());
        click(row((RecyclerView) more.findViewById(R.id.recycler_view_top), 0));
        open(more, EnjoyShowVideoDetailActivity.class);

        ((ViewPager) shows.findViewById(R.id.pager)).setCurrentItem(2);
        // The shake is sent only after the pager has settled on page index 2.
        shadowOf(Looper.getMainLooper()).idle();
        // The event carries 20 on the x axis and 0 on y and z.
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(
                sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), new float[]{20, 0, 0}).build());
        // The clock is advanced 500 ms, so work the shake posted with a delay has run before a
        // detail screen is expected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        open(shows, EnjoyShowVideoDetailActivity.class);
    }
}
