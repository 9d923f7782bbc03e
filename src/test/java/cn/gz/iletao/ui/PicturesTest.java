/*
 * Exercises picking pictures from the device's camera folder, uploading them from an H5 page,
 * previewing them, and pinch-zooming the preview. putPictures first writes small files into
 * DCIM/Camera. addPictures taps the picker grid's "add" cell, ticks names in the dialog list it
 * opens and confirms. upload chains the page link, the picker and the result handed back to the
 * browser, then waits until the WebView loads a new URL. touch and event build multi-pointer
 * MotionEvents for the zoom checks. Uploads are checked against the written bytes through the fake
 * server's uploads list.
 */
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

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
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

/** Picking pictures for an H5 page, uploading them, and previewing them (bridge commands 10005 and 10012). */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** Pictures on the device's storage, where its camera keeps them; returns their contents. */
    private static List<byte[]> putPictures(String... names) throws Exception {
        // Robolectric backs this public DCIM directory with a sandboxed folder, so the files exist
        // only for the test run.
        File dcim = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        // Either the folder already exists or it must be created; otherwise the test fails here.
        assertTrue(dcim.isDirectory() || dcim.mkdirs());
        // A one-byte text file sits beside the pictures.
        Files.write(new File(dcim, "notes.txt").toPath(), new byte[]{1});
        List<byte[]> contents = new ArrayList<>();
        for (String name : names) {
            // Each file holds the text "picture <name>", so every file's bytes differ and uploads
            // can be matched to files by content.
            byte[] bytes = ("picture " + name).getBytes("UTF-8");
            Files.write(new File(dcim, name).toPath(), bytes);
            contents.add(bytes);
        }
        return contents;
    }

    /** Taps the grid's "add" cell and ticks the listed pictures in the list it opens, then "确定". */
    private static void addPictures(SelectPictureActivity picker, String... names) {
        GridView grid = (GridView) picker.findViewById(R.id.select_picture_grid);
        // The add cell is the grid's last item: with nothing picked the count is 1 and the index
        // 0, and with two picked it is 2.
        int add = grid.getAdapter().getCount() - 1;
        // performItemClick needs a view, so getView with no recycled view builds one for that
        // position.
        grid.performItemClick(grid.getAdapter().getView(add, null, grid), add, add);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = dialog.getListView();
        for (String name : names) {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                // Dialog items are matched by their string value against the file names; unmatched
                // names are skipped silently.
                if (name.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                    list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                }
            }
        }
        // Idling the main looper after confirming runs the posted work, so the grid shows the new
        // pictures before returning.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the page's "上传图片" link: the picker (asked for up to 9), the pictures ticked, "完成", the upload. */
    private static void upload(SpecialBrowserActivity browser, String... names) throws Exception {
        // The URL loaded before the tap is kept so the later wait can end on the page's upload
        // answer.
        String before = SpecialBrowserTest.loaded(browser);
        H5.tap(SpecialBrowserTest.web(browser), H5.cmd(10005));
        ShadowActivity.IntentForResult pick = shadowOf(browser).getNextStartedActivityForResult();
        // The page asks the picker for at most 9 pictures.
        assertEquals(9, pick.intent.getIntExtra("max", 0));
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, pick.intent).setup().get();
        addPictures(picker, names);
        // The grid holds one cell per picked picture plus the add cell, e.g. 3 picks give 4 cells.
        assertEquals(names.length + 1, ((GridView) picker.findViewById(R.id.select_picture_grid)).getAdapter().getCount());
        picker.findViewById(R.id.select_picture_ok).performClick();
        // The picker's result is handed back to the browser, which starts the upload.
        shadowOf(browser).receiveResult(pick.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The upload runs asynchronously; the wait ends when the WebView loads a URL different
        // from before.
        ServerRule.await(() -> !before.equals(SpecialBrowserTest.loaded(browser)));
    }

    @Test
    public void threePicturesArePickedUploadedAndPreviewedWithZoom() throws Exception {
        List<byte[]> pictures = putPictures("a.jpg", "b.png", "c.jpg");
        SpecialBrowserActivity browser = SpecialBrowserTest.open("msg/msgCenter.html");
        upload(browser, "a.jpg", "b.png", "c.jpg");
        List<Map<String, Object>> uploads = server.server.browser.uploads;
        assertEquals(3, uploads.size());
        for (byte[] picture : pictures) {
            // Each written picture must appear among the uploads by content, whatever order they
            // arrived in.
            assertTrue(uploads.stream().anyMatch(u -> Arrays.equals((byte[]) u.get("bytes"), picture)));
        }
        String answer = SpecialBrowserTest.loaded(browser);
        assertTrue(answer, answer.startsWith("javascript:onUpload({") && answer.contains("\"success\":true"));
        // The answer names image id "3" and its URL under /iletao/upload/h5/.
        assertTrue(answer, answer.contains("\"imgId\":\"3\"") && answer.contains("/iletao/upload/h5/3\""));

        // the page now offers the uploaded pictures for preview
        H5.tap(SpecialBrowserTest.web(browser), H5.cmd(10012));
        Intent preview = SpecialBrowserTest.next(browser, ImagePagerActivity.class);
        String[] urls = preview.getStringArrayExtra("image_urls");
        assertEquals(3, urls.length);
        // Fetching the first preview URL from the fake server must return the bytes of the first
        // upload.
        try (InputStream in = new URL(urls[0]).openStream()) {
            assertArrayEquals((byte[]) uploads.get(0).get("bytes"), in.readAllBytes());
        }
        ImagePagerActivity pager = Robolectric.buildActivity(ImagePagerActivity.class, preview).setup().get();
        // The pager's first page is a container whose first child is the image that gets scaled.
        ViewGroup page = (ViewGroup) ((ViewPager) pager.findViewById(R.id.image_pager)).getChildAt(0);
        View image = page.getChildAt(0);
        // Fingers spreading from 100 to 460 pixels apart zoom the image past 1.5 times without
        // closing the pager.
        touch(page, 100, 460);
        float zoomed = image.getScaleX();
        assertTrue(String.valueOf(zoomed), zoomed > 1.5f);
        assertFalse(pager.isFinishing());
        // Pinching back from 460 to 100 shrinks the scale below the zoomed value.
        touch(page, 460, 100);
        assertTrue(image.getScaleX() < zoomed);
        // A plain tap with no spans closes the pager.
        touch(page);
        assertTrue(pager.isFinishing());

        // a second upload from the page sends only the pictures picked for it
        upload(browser, "b.png");
        // The fourth upload, index 3, holds only b.png's bytes.
        assertEquals(4, uploads.size());
        assertArrayEquals(pictures.get(1), (byte[]) uploads.get(3).get("bytes"));
    }

    @Test
    public void thePickerKeepsToTheCountAskedAndCanDropAPicture() throws Exception {
        putPictures("a.jpg", "b.jpg", "c.jpg");
        // The picker is asked for up to 3 pictures, with has_check set to 1.
        Intent ask = new Intent().putExtra("max", 3).putExtra("has_check", 1);
        SelectPictureActivity picker = Robolectric.buildActivity(SelectPictureActivity.class, ask).setup().get();
        picker.findViewById(R.id.select_picture_ok).performClick();
        // Confirming with nothing picked only toasts and keeps the picker open.
        assertEquals("请至少选择一张图片", ShadowToast.getTextOfLatestToast());
        assertFalse(picker.isFinishing());

        addPictures(picker, "a.jpg", "b.jpg", "c.jpg");
        // Asking for three pictures with max 3 toasts a limit of two; the grid then holds 2
        // pictures plus the add cell, i.e. 3 cells.
        assertEquals("最多只能选择2张图片", ShadowToast.getTextOfLatestToast());
        GridView grid = (GridView) picker.findViewById(R.id.select_picture_grid);
        assertEquals(3, grid.getAdapter().getCount());

        // a picked picture can be looked at, and dropped
        View first = grid.getAdapter().getView(0, null, grid);
        first.findViewById(R.id.dymic_image).performClick();
        // The preview opened from a picked picture lists both picked pictures.
        assertEquals(2, SpecialBrowserTest.next(picker, ImagePagerActivity.class).getStringArrayExtra("image_urls").length);
        first.findViewById(R.id.delete_markView).performClick();
        // After the delete, 2 cells remain: one picture and the add cell.
        assertEquals(2, grid.getAdapter().getCount());
        picker.findViewById(R.id.select_picture_ok).performClick();
        // The result carries the paths that are still picked, here one.
        ArrayList<String> picked = shadowOf(picker).getResultIntent().getStringArrayListExtra("intent_selected_picture");
        assertEquals(1, picked.size());
    }

    /** A tap, or with two spans a pinch of two fingers on a line at y 300 centred at x 280. */
    private static void touch(View view, float... spans) {
        // All events share one down time, as the events of a single gesture must.
        long down = SystemClock.uptimeMillis();
        // With no spans, from and to are 0, so the tap goes down and up at x 280.
        float from = spans.length > 0 ? spans[0] : 0, to = spans.length > 0 ? spans[1] : 0;
        // The first finger goes down at the left end of the starting span.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_DOWN, 280 - from / 2));
        if (spans.length > 0) {
            // Pointer index 1 is shifted into the action bits so POINTER_DOWN and POINTER_UP refer
            // to the second finger.
            int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_DOWN | second, 280 - from / 2, 280 + from / 2));
            for (int step = 1; step <= 10; step++) {
                // The span moves linearly over ten steps: from 100 to 460, step 5 gives 280, with
                // the fingers at 140 and 420.
                float span = from + (to - from) * step / 10;
                view.dispatchTouchEvent(event(down, MotionEvent.ACTION_MOVE, 280 - span / 2, 280 + span / 2));
            }
            view.dispatchTouchEvent(event(down, MotionEvent.ACTION_POINTER_UP | second, 280 - to / 2, 280 + to / 2));
        }
        // The final UP carries only the first finger, at the left end of the ending span.
        view.dispatchTouchEvent(event(down, MotionEvent.ACTION_UP, 280 - to / 2));
    }

    private static MotionEvent event(long down, int action, float... xs) {
        // Each x gets one pointer whose id equals its index, all at y 300.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[xs.length];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[xs.length];
        for (int i = 0; i < xs.length; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 300;
        }
        // The trailing arguments set meta state, buttons, precision 1 by 1, device, edge flags,
        // source and flags; only the pointers and action vary.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, xs.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }
}
