/*
 * Robolectric tests of the smart-life screen opened from the home page. The first loads the event
 * list, pulls it to refresh, then taps an event and checks the photo view it opens. The second
 * makes the list request fail and waits for the loading dialog to close. Both get their server
 * routes and the await helper through the ServerRule field.
 */
package cn.gz.iletao.ui.action;

import static cn.gz.iletao.ui.HomePageTest.click;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.ui.HomePageTest;
import standin.StandInServer;

/** Smart life: the event list with pull to refresh, each event opening its photo. */
@RunWith(RobolectricTestRunner.class)
public class SmartLifeTest {
    /**
     * JUnit builds a new test instance per test method, so the failing route set in one test does
     * not reach the other.
     */
    @Rule
    public ServerRule server = new ServerRule();
    @Test
    public void listsTheEventsAndOpensThePhotoOfTheTappedOne() {
        Intent intent = click(HomePageTest.home(), R.id.ll_smart_life);
        SmartActionActivity smart = Robolectric.buildActivity(SmartActionActivity.class, intent).setup().get();
        ListView list = (ListView) smart.findViewById(R.id.content_view);
        // The adapter appears only after the list request answers, so poll for it before counting
        // the three events.
        ServerRule.await(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getCount());

        View refresh = smart.findViewById(R.id.refresh_view);
        long t = SystemClock.uptimeMillis();
        // One gesture, with every event sharing time t: down at y=10, twenty moves in 30-pixel
        // steps from 30 to 600, then up at 600.
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 600, 0));
        assertEquals(true, shown(refresh, "正在刷新..."));
        // The paused main looper runs delayed work only when told, so idling 3.1 virtual seconds
        // lets the refresh's delayed steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3100));
        assertEquals(true, shown(refresh, "刷新成功"));

        // Position 1 is the second of three events, which is why the photo view shows "2/3".
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Robolectric records the started intent instead of launching it, so the test builds the
        // next activity from that intent itself.
        intent = shadowOf(smart).getNextStartedActivity();
        PhotoViewActivity photo = Robolectric.buildActivity(PhotoViewActivity.class, intent).setup().get();
        assertEquals("商圈夜跑", ((TextView) photo.findViewById(R.id.photo_view_heading)).getText().toString());
        assertEquals("2/3", ((TextView) photo.findViewById(R.id.photo_view_index)).getText().toString());
    }

    /** The list cannot be had: the loading closes, and the screen stays usable. */
    @Test
    public void aFailedListClosesTheLoading() {
        // Every list request now fails with status 503.
        server.server.route("/iletao/m/districtTv/interFun/list", call -> {
            throw new StandInServer.Failure(503, "down");
        });
        Intent intent = click(HomePageTest.home(), R.id.ll_smart_life);
        Robolectric.buildActivity(SmartActionActivity.class, intent).setup();
        ServerRule.await(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * A depth-first walk of the view tree that returns true at the first TextView whose text
     * equals the given text. A view that is neither a TextView nor a group gives false.
     */
    private static boolean shown(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) if (shown(group.getChildAt(i), text)) return true;
        }
        return false;
    }
}
