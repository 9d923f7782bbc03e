package cn.gz.iletao.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.utils.image.ImagePagerActivity;
import cn.gz.iletao.utils.image.SelectPictureActivity;

/** Picking pictures for an H5 page, uploading them, and previewing them (J35 cmd 10005 / 10012, J36). */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Pictures on the device's storage, where its camera keeps them; returns their contents. */
    private static List<byte[]> putPictures(String... names) throws Exception {
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        Files.write(new File(dcim, "notes.txt").toPath(), new byte[]{1});
        List<byte[]> contents = new ArrayList<>();
        for (String name : names) {
            byte[] bytes = ("picture " + name).getBytes("UTF-8");
            Files.write(new File(dcim, name).toPath(), bytes);
            contents.add(bytes);
        }
        return contents;
    }

    /** Taps the grid's "add" cell and ticks the listed pictures in the list it opens, then "确定". */
    private static void addPictures(SelectPictureActivity picker, String... names) {
        GridView grid = (GridView) picker.findViewById(R.id.select_picture_grid);
        int add = grid.getAdapter().getCount() - 1;
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void threePicturesArePickedUploadedAndPreviewedWithZoom() throws Exception {
        List<byte[]> pictures = putPictures("a.jpg", "b.png", "c.jpg");
        SpecialBrowserActivity browser = SpecialBrowserTest.open("msg/msgCenter.html");
        H5.tap(SpecialBrowserTest.web(browser), H5.cmd(10005));
        ShadowActivity.IntentForResult pick = shadowOf(browser).getNextStartedActivityForResult();
        assertEquals(SelectPictureActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(9, pick.intent.getIntExtra("max", 0));

        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, pick.intent).setup().get();
        assertEquals("选择图片(最多9张)", ((TextView) picker.findViewById(R.id.select_picture_title)).getText().toString());
        addPictures(picker, "a.jpg", "b.png", "c.jpg");
        assertEquals(4, ((GridView) picker.findViewById(R.id.select_picture_grid)).getAdapter().getCount());
        picker.findViewById(R.id.select_picture_ok).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(browser).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        ServerRule.await(() -> SpecialBrowserTest.loaded(browser).startsWith("javascript:onUpload("));
        List<Map<String, Object>> uploads = server.server.browser.uploads;
        assertEquals(3, uploads.size());
        List<byte[]> sent = new ArrayList<>();
        for (Map<String, Object> upload : uploads) sent.add((byte[]) upload.get("bytes"));
        for (byte[] picture : pictures) assertTrue(sent.stream().anyMatch(b -> java.util.Arrays.equals(b, picture)));
        String answer = SpecialBrowserTest.loaded(browser);
        assertTrue(answer, answer.contains("\"success\":true"));
        assertTrue(answer, answer.contains("\"imgId\":\"3\"") && answer.contains("/iletao/upload/h5/3\""));

        // the page now offers the uploaded pictures for preview
        H5.tap(SpecialBrowserTest.web(browser), H5.cmd(10012));
        Intent preview = shadowOf(browser).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        String[] urls = preview.getStringArrayExtra("image_urls");
        assertEquals(3, urls.length);
        assertArrayEquals(sent.get(0), get(urls[0]));

        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, preview).setup().get();
        assertEquals("1/3", ((TextView) pager.findViewById(R.id.image_pager_indicator)).getText().toString());
        ViewGroup page = (ViewGroup) ((ViewPager) pager.findViewById(R.id.image_pager)).getChildAt(0);
        View image = page.getChildAt(0);
        pinch(page, 100, 460);
        float zoomed = image.getScaleX();
        assertTrue(String.valueOf(zoomed), zoomed > 1.5f);
        assertFalse(pager.isFinishing());
        pinch(page, 460, 100);
        assertTrue(image.getScaleX() < zoomed);
        tap(page);
        assertTrue(pager.isFinishing());

        // a second upload from the page sends only the pictures picked for it
        H5.tap(SpecialBrowserTest.web(browser), H5.cmd(10005));
        pick = shadowOf(browser).getNextStartedActivityForResult();
        picker = Robolectric.buildActivity(SelectPictureActivity.class, pick.intent).setup().get();
        addPictures(picker, "b.png");
        picker.findViewById(R.id.select_picture_ok).performClick();
        shadowOf(browser).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ServerRule.await(() -> SpecialBrowserTest.loaded(browser).contains("\"imgId\":\"4\""));
        assertEquals(4, uploads.size());
        assertArrayEquals(pictures.get(1), (byte[]) uploads.get(3).get("bytes"));
    }

    @Test
    public void thePickerKeepsToTheCountAskedAndCanDropAPicture() throws Exception {
        putPictures("a.jpg", "b.jpg", "c.jpg");
        Intent ask = new Intent().putExtra("max", 3).putExtra("has_check", 1);
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, ask).setup().get();
        picker.findViewById(R.id.select_picture_ok).performClick();
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        addPictures(picker, "a.jpg", "b.jpg", "c.jpg");
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) picker.findViewById(R.id.select_picture_grid);
        assertEquals(3, grid.getAdapter().getCount());
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2);
        assertEquals(before, ShadowDialog.getLatestDialog());
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());

        // a picked picture can be looked at, and dropped
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.dymic_image).performClick();
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayExtra("image_urls").length);
        first.findViewById(R.id.delete_markView).performClick();
        assertEquals(2, grid.getAdapter().getCount());
        picker.findViewById(R.id.select_picture_ok).performClick();
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("intent_selected_picture");
        assertEquals(1, picked.size());
        assertTrue(new File(picked.get(0)).isFile());
    }

    private static byte[] get(String url) throws Exception {
        try (java.io.InputStream in = new java.net.URL(url).openStream()) {
            return in.readAllBytes();
        }
    }

    /** Two fingers on a line at y 300, from the span "from" to the span "to", centred at x 280. */
    private static void pinch(View view, float from, float to) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 280 - from / 2));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                280 - from / 2, 280 + from / 2));
        for (int step = 1; step <= 10; step++) {
            float span = from + (to - from) * step / 10;
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 280 - span / 2, 280 + span / 2));
        }
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT),
                280 - to / 2, 280 + to / 2));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 280 - to / 2));
    }

    private static void tap(View view) {
        long down = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 200));
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 200));
    }

    private static MotionEvent event(long down, int action, float... xs) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
