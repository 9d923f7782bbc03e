/*
 * Checks that profile edits reach three places: the server's user record, the app's role message
 * and the Me tab. Each test starts signed in as u1 through the SignedIn helpers. The Me tab is
 * paused and the profile screen is built from the intent its avatar click queued. backOnTheMeTab
 * resumes the tab and clicks the avatar again, so the queued intent carries the values the tab now
 * holds. That is why the avatar test pauses main again before its second use.
 */
package cn.gz.iletao.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.EditText;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.SignedIn;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.ui.ContainerActivity;

/** The profile (PersonDataActivity) opened from the Me tab: sex, nickname, avatar and phone, each seen back there. */
@RunWith(RobolectricTestRunner.class)
public class PersonDataActivityTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * The server's map for u1, read directly in awaits to see what the app sent.
     */
    private Map<String, Object> user;
    private ActivityController<ContainerActivity> main;
    private Activity profile;

    @Before
    public void openProfile() {
        user = SignedIn.user(server, "u1");
        // Changed in the server's map before the Me tab is built.
        user.put("nickname", "乐乐的资料");
        main = SignedIn.meTab(server);
        SignedIn.click(main.get(), R.id.ll_person_center_icon);
        // Paused because the profile covers it; backOnTheMeTab resumes it.
        main.pause();
        profile = SignedIn.next(main.get(), PersonDataActivity.class).get();
    }


    /** Back on the Me tab, the profile screen its avatar opens next. */
    private Intent backOnTheMeTab() {
        main.resume();
        SignedIn.click(main.get(), R.id.ll_person_center_icon);
        // The extras of this intent, such as sex and url, show what the Me tab now holds.
        return shadowOf(main.get()).getNextStartedActivity();
    }

    @Test
    public void sexAndNicknameAreSavedAndShownBackOnTheMeTab() {
        SignedIn.click(profile, R.id.person_data_sex);
        // Item 1 of the sex chooser is saved on the server as sex 2. The save is a request, so the
        // map is polled.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        ServerRule.await(() -> Integer.valueOf(2).equals(user.get("sex")));

        SignedIn.click(profile, R.id.person_data_nickname_alter);
        Activity alter = SignedIn.next(profile, NicknameAlterActivity.class).get();
        ((EditText) alter.findViewById(R.id.et_nickname)).setText("新昵称");
        // Confirms the nickname; the screen finishes once the server has accepted it.
        SignedIn.click(alter, R.id.public_ok);
        ServerRule.await(alter::isFinishing);
        assertEquals("新昵称", user.get("nickname"));
        assertEquals("新昵称", BaseApplication.getInstance().getRoleMessage().getNickname());

        Intent again = backOnTheMeTab();
        assertEquals("新昵称", ((TextView) main.get().findViewById(R.id.person_center_nickname)).getText().toString());
        // The avatar's intent now passes sex 2; 0 would only mean the extra is missing.
        assertEquals(2, again.getIntExtra("sex", 0));
    }

    @Test
    public void aGalleryPictureIsCroppedUploadedAndBecomesTheAvatarUntilReset() {
        SignedIn.click(profile, R.id.person_data_icon_layout);
        // Item 1 of the avatar chooser starts a gallery pick.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri picture = Uri.parse("content://media/external/images/media/7");
        // Returning a content URI as the pick result makes the screen start a crop of that same
        // URI.
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picture));
        Intent crop = shadowOf(profile).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(picture, crop.getData());
        Bitmap cropped = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        cropped.eraseColor(Color.RED);
        // The crop result carries the bitmap in the data extra, and the screen uploads that
        // bitmap.
        shadowOf(profile).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("data", cropped));

        // The non-empty check keeps an empty avatar on both sides from matching before the upload
        // is done.
        ServerRule.await(() -> !"".equals(user.get("avatar")) && user.get("avatar").equals(BaseApplication.getRole().getAvatar()));
        String avatar = (String) user.get("avatar");
        // The first upload is stored as 1.jpg under the server's base address.
        assertEquals(server.server.base() + "/image/upload/1.jpg", avatar);
        assertTrue(server.server.person.files.get("/image/upload/1.jpg").length > 0);
        assertEquals(avatar, BaseApplication.getInstance().getRoleMessage().getAvatar());
        assertEquals(avatar, backOnTheMeTab().getStringExtra("url"));

        // Paused again so that backOnTheMeTab can resume it.
        main.pause();
        SignedIn.click(profile, R.id.person_data_icon_layout);
        // Item 2 resets the avatar, which leaves an empty string on the server and in the role.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        ServerRule.await(() -> "".equals(user.get("avatar")) && "".equals(BaseApplication.getRole().getAvatar()));
        assertEquals("", backOnTheMeTab().getStringExtra("url"));
    }

    @Test
    public void aNewPhoneIsBoundWithItsCodeAndAnAlreadyBoundOneIsRefused() {
        // A second user already holding 13900000009 makes that number refused.
        server.server.store.users.put("u9", standin.Store.map("uuid", "u9", "telephone", "13900000009"));
        SignedIn.click(profile, R.id.person_data_phone_layout);
        Intent change = shadowOf(profile).getNextStartedActivity();
        // Built directly from the queued intent, as opened does in the login tests.
        ActivityController<ChangePhoneActivity> phone = org.robolectric.Robolectric.buildActivity(ChangePhoneActivity.class, change).setup();
        EditText number = (EditText) phone.get().findViewById(R.id.setting_change_phone_phone);
        number.setText("13900000009");
        SignedIn.click(phone.get(), R.id.setting_change_phone_get_code);
        ServerRule.await(() -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()));
        // After a refused number, submit stays disabled.
        assertFalse(phone.get().findViewById(R.id.setting_change_phone_submit).isEnabled());

        number.setText("13900000002");
        SignedIn.click(phone.get(), R.id.setting_change_phone_get_code);
        // The code appears on the server and submit is enabled; both are awaited before typing the
        // code.
        ServerRule.await(() -> server.server.store.codes.containsKey("13900000002"));
        ServerRule.await(() -> phone.get().findViewById(R.id.setting_change_phone_submit).isEnabled());
        ((EditText) phone.get().findViewById(R.id.setting_change_phone_verification_code))
                .setText(server.server.store.codes.get("13900000002"));
        SignedIn.click(phone.get(), R.id.setting_change_phone_submit);
        ServerRule.await(() -> phone.get().isFinishing());
        assertEquals("13900000002", user.get("telephone"));
        assertEquals("13900000002", BaseApplication.getInstance().getRoleMessage().getTelephone());

        // Handed back by hand so that the profile screen's onActivityResult shows the new number.
        shadowOf(profile).receiveResult(change, shadowOf(phone.get()).getResultCode(), shadowOf(phone.get()).getResultIntent());
        assertEquals("13900000002", ((TextView) profile.findViewById(R.id.person_data_phone)).getText().toString());
    }
}
