/*
 * Covers the settings page that sets the consumption picture, the robot voice and the greetings.
 * Setup signs in as u1 and opens Settings from the Me tab, then this page from Settings, each from
 * the intent the previous screen queued. submitAndSeeKept submits and checks the picture in three
 * places: the server's user map, the role message, and the url extra Settings is opened with.
 * inChooser and inPopup reach views in the latest AlertDialog and PopupWindow, so each call finds
 * views in whichever one opened last.
 */
package cn.gz.iletao.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.SignedIn;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.ui.ContainerActivity;

/** Settings → the consumption avatar, the robot's voice and greetings (SettingChangeIconActivity). */
@RunWith(RobolectricTestRunner.class)
public class SettingChangeIconActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    private Map<String, Object> user;
    private ActivityController<ContainerActivity> main;
    private Activity page;

    @Before
    public void openFromSettings() {
        user = SignedIn.user(server, "u1");
        main = SignedIn.meTab(server);
        SignedIn.click(main.get(), R.id.person_center_setting);
        // Paused while Settings covers it; submitAndSeeKept resumes it.
        main.pause();
        Activity settings = SignedIn.next(main.get(), SettingActivity.class).get();
        SignedIn.click(settings, R.id.setting_change_icon);
        page = SignedIn.next(settings, SettingChangeIconActivity.class).get();
    }


    /** Submits, and checks the picture kept by the stand-in, the Role and the Me tab (what Settings opens with). */
    private void submitAndSeeKept(String picture) {
        SignedIn.click(page, R.id.setting_change_icon_submit);
        ServerRule.await(page::isFinishing);
        assertEquals(picture, user.get("consumePicture"));
        assertEquals(picture, BaseApplication.getInstance().getRoleMessage().getConsumePicture());
        main.resume();
        SignedIn.click(main.get(), R.id.person_center_setting);
        // The Me tab passes the kept picture to Settings as its url extra.
        assertEquals(picture, shadowOf(main.get()).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void aPictureFromTheServersChoiceIsKept() {
        GridView grid = (GridView) page.findViewById(R.id.setting_change_icon_gridview);
        // The grid fills from a server list of four pictures; clicking earlier would hit a shorter
        // adapter.
        ServerRule.await(() -> grid.getAdapter().getCount() == 4);
        // Position 2 is the third picture, which is kept as 3.png.
        grid.performItemClick(null, 2, 2);
        submitAndSeeKept(server.server.base() + "/image/consume/3.png");
    }

    @Test
    public void anOwnPictureIsCroppedUploadedAndKept() {
        SignedIn.click(page, R.id.setting_change_icon_change);
        // Item 1 starts a gallery pick, then a crop, as on the profile screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(page).getNextStartedActivity();
        shadowOf(page).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/3")));
        Intent crop = shadowOf(page).getNextStartedActivity();
        Bitmap cropped = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888);
        shadowOf(page).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
        // This is the first upload in this test's server, hence 1.jpg.
        submitAndSeeKept(server.server.base() + "/image/upload/1.jpg");
    }

    private static View inChooser(int id) {
        Dialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        return chooser.findViewById(id);
    }

    private static View inPopup(int id) {
        // Robolectric records popups on the application's shadow. Each button that opens a popup
        // makes a new latest one.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return popup.getContentView().findViewById(id);
    }

    @Test
    public void theChosenVoiceAndUpToFiveGreetingsAreKept() {
        SignedIn.click(page, R.id.setting_change_icon_camera);
        inChooser(R.id.choose_voice).performClick();
        // Once confom is clicked, head_icon_3 is saved as the voice aisbabyxu.
        inPopup(R.id.head_icon_3).performClick();
        inPopup(R.id.confom).performClick();
        assertEquals("aisbabyxu", BaseApplication.getInstance().getFlySound());

        inChooser(R.id.choose_greetings).performClick();
        // Each add_edittext click reveals one more greeting field; two clicks make ed_text_1 and
        // ed_text_2 usable.
        inPopup(R.id.add_edittext).performClick();
        ((EditText) inPopup(R.id.ed_text_1)).setText("欢迎光临");
        inPopup(R.id.add_edittext).performClick();
        ((EditText) inPopup(R.id.ed_text_2)).setText("谢谢惠顾");
        inPopup(R.id.confom).performClick();
        // Saved as five slots, with unused ones as empty strings.
        assertEquals(Arrays.asList("欢迎光临", "谢谢惠顾", "", "", ""), BaseApplication.getInstance().getGreetingsMassage());

        SignedIn.click(page, R.id.setting_change_icon_camera);
        // Reopening the greetings popup refills the saved text and keeps the second field visible.
        inChooser(R.id.choose_greetings).performClick();
        assertEquals("谢谢惠顾", ((EditText) inPopup(R.id.ed_text_2)).getText().toString());
        assertEquals(View.VISIBLE, inPopup(R.id.ed_text_2).getVisibility());
    }
}
