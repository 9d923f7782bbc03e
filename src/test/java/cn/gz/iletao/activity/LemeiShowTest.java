/*
 * Covers the 乐秀 flows: recording or choosing a clip or photo, posting it with a title and intro,
 * and listing or deleting one's own shows. Before each test an account is registered and its uuid
 * and userId are set as the application's Role. The static helpers idle, click, open and
 * fromMainMenu are also used by LemeiMallTest. Camera, recording-profile, surface and
 * media-metadata shadows are filled in before the screens that read them are built. Results are
 * checked on the server: legacy.objects holds the uploaded files by key and legacy.shows holds the
 * posted records.
 */
package cn.gz.iletao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.adapter.BaseLoadMoreRecyclerAdapter;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.fragment.MyPicFragment;
import cn.gz.iletao.fragment.MyVideoFragment;
import cn.gz.iletao.fragment.RefreshAndLoadFragment;
import cn.gz.iletao.view.CustomDialog;
import cn.gz.iletao.view.FloatingActionsMenu;
import cn.gz.iletao.view.MovieRecorderView;
import me.nereo.multi_image_selector.MultiImageSelectorActivity;
import standin.StandInServer;
import standin.Store;

/** 乐秀 (LemeiShowActivity), from the older program's main screen: record or pick, post, and my shows. */
@RunWith(RobolectricTestRunner.class)
public class LemeiShowTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * Upload keys and show owners are checked against this id.
     */
    private String userId;

    @Before
    public void signedIn() {
        Map<String, Object> user = server.server.login.add("xiaoming", "secret", "13800000000", "小明");
        userId = (String) user.get("userId");
        Role role = new Role();
        role.setUuid((String) user.get("uuid"));
        role.setUserId(userId);
        BaseApplication.setRole(role);
    }

    static void idle() {
        // This runs everything already posted to the paused main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(View view) {
        view.performClick();
        idle();
    }

    /**
     * Unlike LeMeiBoTest.open, this keeps no controller, so these screens are never paused after
     * the test.
     */
    static <T extends Activity> T open(Activity from, Class<T> cls) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** The older program's main screen (created, with its channels), and the screen its menu item opens. */
    static <T extends Activity> T fromMainMenu(int item, Class<T> cls) {
        // The main screen is only created, not resumed; the menu click goes straight to its
        // options handling.
        ILeMeiBoActivity main = Robolectric.buildActivity(ILeMeiBoActivity.class).create().get();
        shadowOf(main).clickMenuItem(item);
        return open(main, cls);
    }

    /** Taps one of the floating actions after opening the menu. */
    private static void floatingAction(LemeiShowActivity show, int id) {
        FloatingActionsMenu menu = (FloatingActionsMenu) show.findViewById(R.id.multiple_actions);
        // The menu's last child is tapped to expand it; only then is the chosen action expected to
        // be visible.
        click(menu.getChildAt(menu.getChildCount() - 1));
        assertEquals(View.VISIBLE, show.findViewById(id).getVisibility());
        click(show.findViewById(id));
    }

    /** The list of the pager tab at this position, once it holds this many shows. */
    private static RecyclerView tab(LemeiShowActivity show, Class<? extends RefreshAndLoadFragment> page, int count) {
        // The pager sits in a fragment inside show_fragment; its pages are child fragments of that
        // fragment.
        Fragment pager = show.getSupportFragmentManager().findFragmentById(R.id.show_fragment);
        ViewPager viewPager = (ViewPager) pager.getView().findViewById(R.id.pager);
        // The last page is selected and the looper drained, so that the page's fragment exists
        // before the search.
        viewPager.setCurrentItem(viewPager.getAdapter().getCount() - 1);
        idle();
        RefreshAndLoadFragment found = null;
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            // If several fragments match, the last one found is kept. If none match, found stays
            // null and the next line throws.
            if (page.isInstance(f)) found = (RefreshAndLoadFragment) f;
        }
        RecyclerView list = found.getRecyclerView();
        // The wait holds until exactly count shows are loaded. The fixed 720 by 1200 layout then
        // binds their holders.
        ServerRule.await(() -> list.getAdapter() != null && ((BaseLoadMoreRecyclerAdapter<?, ?>) list.getAdapter()).getList().size() == count);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static void publish(Activity preview, String title, String intro) {
        ((EditText) preview.findViewById(R.id.activity_preview_title_edit)).setText(title);
        ((EditText) preview.findViewById(R.id.activity_preview_intro_edit)).setText(intro);
        // The publish button is tapped after both fields are set, so the post carries them.
        click(preview.findViewById(R.id.activity_preview_publish_rl));
    }

    /** The device: a back camera, its recording profile, and the recorder's surface once it is there. */
    private static void camera(MovieRecorderView recorder) {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        // Camera 0 is registered as back-facing.
        ShadowCamera.addCameraInfo(0, back);
        // The low-quality profile for camera 0: 640 by 480 at 30 fps, 800000 bit/s video, and
        // 44100 Hz mono audio at 96000 bit/s.
        ShadowCamcorderProfile.addProfile(0, CamcorderProfile.QUALITY_LOW,
                ShadowCamcorderProfile.createProfile(5, CamcorderProfile.QUALITY_LOW, 2, 2, 800000, 30, 640, 480, 3, 96000, 44100, 1));
        // The recorder's first child is its SurfaceView, whose fake holder keeps the callbacks the
        // recorder registered.
        ShadowSurfaceView.FakeSurfaceHolder holder = ((ShadowSurfaceView) Shadow.extract(recorder.getChildAt(0))).getFakeSurfaceHolder();
        // The callbacks are iterated over a copy, so a callback that changes the holder's list
        // cannot disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) callback.surfaceCreated(holder);
    }

    /** Records a clip to the 5 s limit (the file is what the camera would have written), picks its cover and posts it. */
    @Test
    public void recordedClipIsPostedAndListedUnderMyVideos() throws Exception {
        LemeiShowActivity show = fromMainMenu(R.id.menu_lemei_show, LemeiShowActivity.class);
        floatingAction(show, R.id.action_video);
        VideoRecoderActivity recoder = open(show, VideoRecoderActivity.class);
        MovieRecorderView recorder = (MovieRecorderView) recoder.findViewById(R.id.movieRecorderView);
        camera(recorder);
        // The shoot button starts recording into the file the recorder reports next.
        click(recoder.findViewById(R.id.shoot_button));
        File clip = recorder.getmRecordFile();
        // No bytes are written while recording, so the clip's contents are written here.
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("a three second clip".getBytes("UTF-8"));
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the recorder stops itself at its 5 s limit

        Intent next = shadowOf(recoder).getNextStartedActivity();
        // The preview is started with the clip's absolute path as its "path" extra.
        assertEquals(clip.getAbsolutePath(), next.getStringExtra("path"));
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(clip.getAbsolutePath()));
        // The clip is given a 5000 ms duration and frames at 1 to 5 seconds. Frame times are in
        // microseconds, so s * 1000000.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "5000");
        for (int s = 1; s <= 5; s++) {
            ShadowMediaMetadataRetriever.addFrame(source, s * 1000000L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        }
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class, next).setup().get();
        RecyclerView frames = (RecyclerView) preview.findViewById(R.id.activity_preview_recyclerview);
        ServerRule.await(() -> frames.getAdapter() != null);
        // There is one cover candidate per second of the 5000 ms clip, so 5.
        assertEquals(5, frames.getAdapter().getItemCount());
        publish(preview, "逛街", "天河城");

        // The success dialog appears once both uploads and the post are done.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // Two objects are uploaded, the clip and its cover, both under
        // lexiu/<userId>/video/<userId>_.
        assertEquals(2, server.server.legacy.objects.size());
        for (String key : server.server.legacy.objects.keySet()) assertTrue(key, key.startsWith("lexiu/" + userId + "/video/" + userId + "_"));
        // The show's urladd key leads to the exact bytes written above; the pic key leads to the
        // uploaded cover.
        assertEquals("a three second clip", new String(server.server.legacy.objects.get(server.server.legacy.shows.get(0).get("urladd")), "UTF-8"));
        assertTrue(server.server.legacy.objects.containsKey(server.server.legacy.shows.get(0).get("pic")));

        // A new show starts unreviewed, shown as 未审核.
        RecyclerView mine = tab(show, MyVideoFragment.class, 1);
        View row = mine.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("逛街", text(row, R.id.item_recycler_view_name));
        assertEquals("未审核", text(row, R.id.item_recycler_view_state));
    }

    /** A clip shorter than a second offers its one cover frame and is posted, once however often 发布 is tapped. */
    @Test
    public void clipShorterThanASecondIsPosted() throws Exception {
        File clip = new File(RuntimeEnvironment.getApplication().getFilesDir(), "short.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            out.write("a short clip".getBytes("UTF-8"));
        }
        DataSource source = DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(clip.getAbsolutePath()));
        // An 800 ms clip with one frame at 800000 µs gives exactly one cover candidate.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "800");
        ShadowMediaMetadataRetriever.addFrame(source, 800000L, Bitmap.createBitmap(32, 18, Bitmap.Config.ARGB_8888));
        VideoPreviewActivity preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent().putExtra("path", clip.getAbsolutePath())).setup().get();
        RecyclerView frames = (RecyclerView) preview.findViewById(R.id.activity_preview_recyclerview);
        ServerRule.await(() -> frames.getAdapter() != null);
        assertEquals(1, frames.getAdapter().getItemCount());
        // The route below blocks on this latch, so the post stays pending until countDown.
        CountDownLatch posted = new CountDownLatch(1);
        server.server.route("/api/Show/AddVideo", call -> {
            posted.await(); // the server takes its time
            return Store.map("status", 1);
        });
        publish(preview, "逛街", "天河城");
        // The test waits until the request has reached the server before tapping again.
        ServerRule.await(() -> server.server.log.contains("POST /api/Show/AddVideo"));
        click(preview.findViewById(R.id.activity_preview_publish_rl)); // tapped again while the post is pending
        // Releasing the latch lets the server answer the pending post.
        posted.countDown();
        // Right after the release, the second tap has put up no dialog.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        // The count is still two objects, the clip and its cover, so the double tap posted only
        // once.
        assertEquals(2, server.server.legacy.objects.size());
    }

    /** Picks a photo (the picker lists the phone's pictures), stays when asked on Back, posts it with its title, then deletes it from my pictures. */
    @Test
    public void pickedPhotoIsPostedListedAndDeleted() throws Exception {
        // The photo goes into the public pictures folder, which the picker lists.
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, "tianhe.png"))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The permission is granted up front, so the picker can read the phone's images.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_MEDIA_IMAGES");
        LemeiShowActivity show = fromMainMenu(R.id.menu_lemei_show, LemeiShowActivity.class);
        click(show.findViewById(R.id.toolbar_tab_right));
        floatingAction(show, R.id.action_photo);
        // The pick intent is kept, because the result has to be delivered against it.
        Intent pick = shadowOf(show).getNextStartedActivity();
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, pick).setup().get();
        ServerRule.await(() -> findList(picker).getAdapter() != null);
        // Position 0 is the only picture, tianhe.png.
        findList(picker).performItemClick(null, 0, 0);
        // receiveResult hands the picker's result to the show screen, which then starts the
        // preview.
        shadowOf(show).receiveResult(pick, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        PicPreviewActivity preview = open(show, PicPreviewActivity.class);
        preview.onBackPressed(); // then 返回: the user stays, and so does the photo
        // The negative button of the Back dialog keeps the user on the preview, and the photo file
        // stays.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_negative));
        assertTrue(new File(dir, "tianhe.png").exists());
        assertFalse(preview.isFinishing());
        publish(preview, "合影", "北京路");

        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof CustomDialog);
        String key = (String) server.server.legacy.objects.keySet().iterator().next();
        // The key ends in the user id, an underscore, digits and .png.
        assertTrue(key, key.matches("lexiu/" + userId + "/images/" + userId + "_\\d+\\.png"));
        RecyclerView mine = tab(show, MyPicFragment.class, 1);
        View row = mine.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("合影", text(row, R.id.item_recycler_view_name));
        // Tapping a row of my pictures asks through an AlertDialog; its positive button deletes.
        click(row);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        click(ask.getButton(DialogInterface.BUTTON_POSITIVE));
        ServerRule.await(() -> ((BaseLoadMoreRecyclerAdapter<?, ?>) mine.getAdapter()).getList().isEmpty());
        // Once the list is empty, the server has no show left either.
        assertTrue(server.server.legacy.shows.isEmpty());
    }

    private static ListView findList(Activity activity) {
        // Only the direct children of the content view's root are searched; if none is a ListView,
        // null is returned.
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i) instanceof ListView) return (ListView) root.getChildAt(i);
        }
        return null;
    }

    /** An upload the bucket refuses is told to the user, and nothing is posted. */
    @Test
    public void refusedUploadIsToldAndNothingPosted() throws Exception {
        // Every request under /leyao/ fails with 403 AccessDenied, so the upload is refused.
        server.server.routePrefix("/leyao/", call -> {
            throw new StandInServer.Failure(403, "AccessDenied");
        });
        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The preview is built directly with a path extra, without going through the picker.
        PicPreviewActivity preview = Robolectric.buildActivity(PicPreviewActivity.class,
                new Intent().putExtra("path", photo.getAbsolutePath())).setup().get();
        publish(preview, "合影", "北京路");
        ServerRule.await(() -> "上传失败，请检查网络后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The post is never sent after a failed upload.
        assertFalse(server.server.log.contains("POST /api/Show/AddImages"));
        assertTrue(server.server.legacy.shows.isEmpty());
    }

    /** My videos from the Me tab of the main program: the list and a delete. */
    @Test
    public void myVideosFromMeTabListsAndDeletes() {
        // Two shows are seeded: a video (type_id 1, show_status 1) and one of type_id 2. Only the
        // video is expected in my videos.
        server.server.legacy.shows.add(Store.map("show_id", "5", "type_id", 1, "user_id", userId, "show_name", "夜景",
                "pic", "lexiu/1/video/1_5.png", "urladd", "lexiu/1/video/1_5.mp4", "show_status", 1, "view_count", "12"));
        server.server.legacy.shows.add(Store.map("show_id", "6", "type_id", 2, "user_id", userId, "show_name", "图片", "urladd", "x.png"));
        // The main program's container is built with no intent, and the Me tab is opened from its
        // bottom bar.
        cn.gz.iletao.ui.ContainerActivity main = Robolectric.buildActivity(cn.gz.iletao.ui.ContainerActivity.class).setup().get();
        click(main.findViewById(R.id.ll_person_Center));
        click(main.findViewById(R.id.person_center_videos));
        MyVideoActivity videos = open(main, MyVideoActivity.class);
        assertEquals("我的视频", ((TextView) videos.findViewById(R.id.toolbar_title)).getText().toString());
        // The list is searched for under container, because its exact position in the layout does
        // not matter.
        RecyclerView list = (RecyclerView) findRecycler(videos.findViewById(R.id.container));
        // Exactly one row is expected, the type 1 show. The fixed layout then binds both the row
        // and the footer.
        ServerRule.await(() -> list.getAdapter() != null && ((BaseLoadMoreRecyclerAdapter<?, ?>) list.getAdapter()).getList().size() == 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // show_status 1 is shown as 审核通过.
        assertEquals("审核通过", text(row, R.id.item_recycler_view_state));
        // a short page is the last: the footer says so
        assertEquals("没有更多了", ((BaseLoadMoreRecyclerAdapter.FooterViewHolder) list.findViewHolderForAdapterPosition(1)).mTextView.getText().toString());
        click(row.findViewById(R.id.item_recycler_view_delete_btn));
        // Confirming the delete removes the show from the list and from the server.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        ServerRule.await(() -> ((BaseLoadMoreRecyclerAdapter<?, ?>) list.getAdapter()).getList().isEmpty());
        assertEquals(1, server.server.legacy.shows.size());
        // Only the type 2 show is left.
        assertEquals("6", server.server.legacy.shows.get(0).get("show_id"));
    }

    /**
     * The search is depth-first and returns the first RecyclerView in child order, or null if
     * there is none.
     */
    private static View findRecycler(View view) {
        if (view instanceof RecyclerView) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findRecycler(((ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
