/*
 * Tests the area TV list and the video screen against the test server's tv store. @Before signs in
 * u1 in both the app and the server store, and seeds one comment each on videos 1 and 2. videoList
 * builds the tab container once per test and taps the area TV entry on every call, so each call
 * opens a new list activity. play opens one row's SurfaceViewActivity and waits for its comments.
 * Every controller goes into opened, and @After destroys them all and clears the role.
 */
package cn.gz.iletao.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.ui.ContainerActivity;
import cn.gz.iletao.ui.SharePopup;
import standin.Store;

/** Home → 区域TV → a video with its comments, bullets and likes. */
@RunWith(RobolectricTestRunner.class)
public class AreaTvTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Collects every controller built during a test, so closeScreens can pause, stop and destroy
     * each of them afterwards.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    /**
     * The tab container, built by the first videoList call in a test and reused by later calls.
     */
    private Activity main;

    @Before
    public void signIn() {
        Role role = new Role();
        role.setUuid("u1");
        role.setNickname("小明");
        BaseApplication.setRole(role);
        // The server keeps its own users map, so u1 is registered there as well as in the app's
        // role.
        server.server.store.users.put("u1", Store.map("uuid", "u1", "nickname", "小明"));
        for (String id : new String[]{"1", "2"}) {
            // Videos 1 and 2 each start with one comment. The counts asserted later build on this:
            // one before sending, and two after a send.
            server.server.tv.comments.get(id).add(Store.map("msg", "好看", "nickName", "路人", "msgTime", "2016-08-01 10:00:00"));
        }
    }

    @After
    public void closeScreens() {
        BaseApplication.setRole(null);
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> cls) {
        // Takes the oldest intent not yet taken from the application's queue, so open must be
        // called once per started activity, in the order they were started.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The 区域TV list opened from Home, once it shows this many videos. */
    private ListView videoList(int count) {
        if (main == null) {
            ActivityController<ContainerActivity> c = Robolectric.buildActivity(ContainerActivity.class).setup();
            opened.add(c);
            main = c.get();
        }
        click(main.findViewById(R.id.ll_area_tv));
        ListView list = (ListView) open(AreaTVActivity.class).findViewById(R.id.lv_action_center_leMei_live);
        // The list fills asynchronously. Waiting for the exact count avoids reading an adapter
        // that is still partly loaded.
        ServerRule.await(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private SurfaceViewActivity play(int position) {
        ListView list = videoList(3);
        // Both the position and the id passed to performItemClick are the row index.
        list.performItemClick(list.getChildAt(position), position, position);
        SurfaceViewActivity video = open(SurfaceViewActivity.class);
        ServerRule.await(() -> comments(video).getAdapter() != null);
        return video;
    }

    private static ListView comments(Activity video) {
        return (ListView) video.findViewById(R.id.lv_comment);
    }

    private static String row(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter instead of reading the ListView's children, so
        // the row does not need to be laid out.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
    }

    /** A button of the player's control panel, found by its label. */
    private static View playerButton(Activity video, String label) {
        ArrayList<View> found = new ArrayList<>();
        // Matches views whose text contains the label. found.get(0) throws if no view carries it.
        video.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /** The texts the bullet view draws over a few frames. */
    private static List<String> bullets(View danmaku) {
        List<String> drawn = new ArrayList<>();
        // Records each drawText call instead of inspecting pixels. The bitmap takes the view's
        // current size, so the view must already be laid out with a nonzero width and height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(danmaku.getWidth(), danmaku.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                drawn.add(text.subSequence(start, end).toString());
            }
        };
        // Three draw passes collect text from several frames. Repeated texts stay in the list, so
        // callers check with contains.
        for (int i = 0; i < 3; i++) danmaku.draw(canvas);
        return drawn;
    }

    @Test
    public void aVideoPlaysWithItsCommentsTakesANewOneAsABulletAndALikeRaisesItsCount() {
        ListView list = videoList(3);
        // Row 2, the third video, opens VRPlayerActivity rather than SurfaceViewActivity.
        list.performItemClick(list.getChildAt(2), 2, 2);
        // Opening it takes its intent off the queue, so play(0) then reads the next started
        // intent.
        open(VRPlayerActivity.class);

        SurfaceViewActivity video = play(0);
        assertEquals("好看", row(comments(video), 0, R.id.video_comment_msg));
        View danmaku = video.findViewById(R.id.danmakuView);
        click(playerButton(video, "弹幕"));
        assertEquals(View.VISIBLE, danmaku.getVisibility());
        // Bullets appear only after the button makes the view visible, so the test polls the drawn
        // texts.
        ServerRule.await(() -> bullets(danmaku).contains("好看"));

        ((EditText) video.findViewById(R.id.et_chat_message)).setText("真不错");
        click(video.findViewById(R.id.bt_send_message));
        // The new comment is put first, both in the shown list and in the server's list (index 0
        // below), raising the count from 1 to 2.
        ServerRule.await(() -> comments(video).getAdapter().getCount() == 2);
        assertEquals("真不错", row(comments(video), 0, R.id.video_comment_msg));
        assertEquals("小明", row(comments(video), 0, R.id.video_comment_nickname));
        assertTrue(bullets(danmaku).contains("真不错"));
        assertEquals("真不错", server.server.tv.comments.get("1").get(0).get("msg"));

        TextView like = (TextView) video.findViewById(R.id.bt_add_like);
        assertEquals("点赞", like.getText().toString());
        click(like);
        // The label changes only after the server accepts the like, so the test polls it.
        ServerRule.await(() -> "已点赞".equals(like.getText().toString()));

        click(playerButton(video, "分享"));
        // The share popup receives the video's media URL in its url extra.
        assertEquals(server.server.base() + "/media/tv/1.mp4", open(SharePopup.class).getIntent().getStringExtra("url"));

        // The list is reopened from the kept container, so the new counts show: video 1 has 1 hot
        // and 1 play after this test's like and play, and video 2 still has 0 hot.
        ListView again = videoList(3);
        assertEquals("1", row(again, 0, R.id.tv_leMei_live_hot_num));
        assertEquals("1", row(again, 0, R.id.tv_leMei_live_play_num));
        assertEquals("0", row(again, 1, R.id.tv_leMei_live_hot_num));
    }

    @Test
    public void loadingMoreAppendsTheVideosAfterTheFirstTen() {
        // Adding videos 4 to 12 gives the server 12 videos, so the first page shows 10 and one
        // load-more adds the remaining 2.
        for (int i = 4; i <= 12; i++) server.server.tv.addVideo(String.valueOf(i), "视频" + i, "normal");
        ListView list = videoList(10);
        AreaTVActivity tv = (AreaTVActivity) list.getContext();
        // Calls the load-more listener directly instead of scrolling the list.
        tv.onRefreshListener.onLoadMore(tv.refresh_view);
        ServerRule.await(() -> list.getAdapter().getCount() > 10);
        assertEquals(12, list.getAdapter().getCount());
    }

    @Test
    public void emptyCommentsRepeatedLikesAndGuestsAreRefused() {
        SurfaceViewActivity video = play(1);
        click(video.findViewById(R.id.bt_send_message));
        // Sending an empty box shows a toast, and both the server list and the shown list keep
        // only the seeded comment.
        ServerRule.await(() -> "内容不能为空".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.server.tv.comments.get("2").size());
        assertEquals(1, comments(video).getAdapter().getCount());

        View like = video.findViewById(R.id.bt_add_like);
        click(like);
        // The first like sets followNum on video 2 to 1 on the server.
        ServerRule.await(() -> Integer.valueOf(1).equals(server.server.tv.videos.get("2").get("followNum")));
        click(like);
        // A second like by the same user is refused with a toast, and followNum stays at 1.
        ServerRule.await(() -> "您已经点过赞了".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.server.tv.videos.get("2").get("followNum"));

        // After the role is cleared on an open screen, the send and like checks below assert right
        // away with no waiting. Each tap shows its own toast, and no comment reaches the server.
        BaseApplication.setRole(null);
        ((EditText) video.findViewById(R.id.et_chat_message)).setText("游客");
        click(video.findViewById(R.id.bt_send_message));
        assertEquals("账号未登录", ShadowToast.getTextOfLatestToast());
        click(like);
        assertEquals("请先登录再发送消息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.server.tv.comments.get("2").size());
    }
}
