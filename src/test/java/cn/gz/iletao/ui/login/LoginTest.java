/*
 * Drives the app's sign-in, registration and password-reset screens end to end under Robolectric,
 * against the server that ServerRule holds. Each test seeds users on that server, starts an
 * activity, types and clicks through small helpers, then checks toasts, finished activities and
 * the role kept by BaseApplication. An activity opened by another is built by hand from the intent
 * the opener queued (opened). A result is handed back by hand (returnTo), because Robolectric does
 * not launch started activities itself. SMS codes reach the screens as an SMS_RECEIVED broadcast
 * built from the message text the server recorded for the phone.
 */
package cn.gz.iletao.ui.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.ui.ContainerActivity;
import cn.gz.iletao.ui.MainActivity;
import cn.gz.iletao.ui.SpecialBrowserActivity;

/** Sign in (password, SMS code, QQ / WeChat), register and reset the password, from the screens that open them. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The server field exposes the login, store and person data that tests seed and read back.
     * ServerRule.await is used wherever an outcome only arrives after a request to it.
     */
    @Rule
    public ServerRule server = new ServerRule();

    /**
     * The account phone in most tests. The registration test seeds its other user on a different
     * number so that this one stays free to register.
     */
    private static final String PHONE = "13800000001";

    /**
     * Idling the main looper runs what the click posted, so a toast or a started activity is
     * visible to the next assertion. Work waiting on the server still needs await.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike click, this does not idle the main looper.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits instead of asserting, because these toasts follow a server reply. Only the latest
     * toast is compared, so an earlier toast with the same text would satisfy it at once.
     */
    private static void awaitToast(String text) {
        ServerRule.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Starts the activity the given one opened, as the system would. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // Peeking first lets the class check fail without consuming the intent.
        // getNextStartedActivity then removes it, so a later call sees the following one.
        Intent intent = shadowOf(from).peekNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The new activity gets the opener's intent, so the extras it reads, such as a prefilled
        // phone, are those the opener put in. setup() takes it through create, start and resume.
        return Robolectric.buildActivity(cls, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    /** Hands a finished activity's result back to the one that started it for a result. */
    private static void returnTo(Activity caller, Activity finished) {
        // A screen that stayed open has no result to hand back; this fails early instead of
        // delivering a default result.
        assertTrue(finished.isFinishing());
        // The finished activity's own intent lets Robolectric match the result to the request code
        // the caller started it with, so the caller's onActivityResult runs with that code.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The SMS the stand-in "sent" to the phone, delivered as SMS_RECEIVED with a GSM PDU (UCS-2 text). */
    private void deliverSms(String telephone) {
        // UTF-16BE gives two bytes per character in the Basic Multilingual Plane, which is the
        // UCS-2 coding declared below.
        byte[] text = server.server.login.sms.get(telephone).getBytes(StandardCharsets.UTF_16BE);
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC address
        pdu.write(0x04); // SMS-DELIVER
        pdu.writeBytes(new byte[]{0x08, (byte) 0x81, 0x01, (byte) 0x96, 0x00, 0x00}); // from 10690000
        pdu.write(0x00); // protocol id
        pdu.write(0x08); // UCS-2
        pdu.writeBytes(new byte[]{0x62, 0x10, 0x21, 0x21, 0x00, 0x00, 0x23}); // time stamp
        // The length is written as one byte, so the message must stay within 255 bytes, which is
        // 127 UCS-2 characters.
        pdu.write(text.length);
        pdu.writeBytes(text);
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        // pdus holds one PDU per message part, here a single one. format tells the receiving side
        // to parse it as 3GPP.
        sms.putExtra("pdus", new Object[]{pdu.toByteArray()});
        sms.putExtra("format", "3gpp");
        // Granted before sending, so that a receiver guarded by this permission still gets the
        // broadcast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BROADCAST_SMS);
        RuntimeEnvironment.getApplication().sendBroadcast(sms);
        // Delivers the broadcast so the screen's receiver has filled the code field before the
        // test reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * While signed out, the bell opens login and the Me tab shows the sign-up placeholder. Empty
     * account, empty password and wrong password are refused, in that order, before the right
     * password signs in.
     */
    @Test
    public void meTabAndBellOpenLoginWherePasswordSignInKeepsTheRoleAndTheMeTabShowsIt() throws Exception {
        // The Me tab later shows the first argument, lili, not the last.
        Map<String, Object> user = server.server.login.add("lili", "pw1234", PHONE, "莉莉");
        ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup();
        click(main.get(), R.id.main_bell);
        // Consuming the intent the bell queued leaves the avatar's intent as the next one for
        // opened.
        assertEquals(LoginActivity.class.getName(), shadowOf(main.get()).getNextStartedActivity().getComponent().getClassName());
        click(main.get(), R.id.ll_person_Center);
        assertEquals("登录/注册", text(main.get(), R.id.person_center_nickname));
        click(main.get(), R.id.ll_person_center_icon);
        LoginActivity login = opened(main.get(), LoginActivity.class);

        // The empty-field checks answer at once with no request, so the toast is asserted directly
        // rather than awaited.
        click(login, R.id.login_btn);
        assertEquals("账号不可为空!", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_personname, PHONE);
        click(login, R.id.login_btn);
        assertEquals("密码不可为空!", ShadowToast.getTextOfLatestToast());
        // One character off the seeded pw1234.
        type(login, R.id.login_password, "pw12345");
        click(login, R.id.login_btn);
        awaitToast("用户名或密码错误");
        assertFalse(login.isFinishing());

        type(login, R.id.login_password, "pw1234");
        click(login, R.id.login_btn);
        // Sign-in is a request, so the screen finishes only after the server replies.
        ServerRule.await(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals(user.get("uuid"), BaseApplication.getRole().getUuid());
        assertEquals(user.get("uuid"), BaseApplication.getInstance().getRoleMessage().getUuid());
        // The user name kept is the phone as typed, not the account name lili.
        assertEquals(PHONE, BaseApplication.getInstance().getUserName());

        // The Me tab shows the signed-in name only after a pause and resume.
        main.pause().resume();
        assertEquals("lili", text(main.get(), R.id.person_center_nickname));
        main.pause().stop().destroy();
    }

    /**
     * The web page's login command opens login. After SMS sign-in, the results pass back through
     * login to the browser, which answers the page through the named callback.
     */
    @Test
    public void smsSignInFromTheH5LoginCommandFillsTheCodeFromTheSmsAndAnswersThePage() throws Exception {
        Map<String, Object> user = server.server.login.add("lili", "pw1234", PHONE, "莉莉");
        Intent page = new Intent(RuntimeEnvironment.getApplication(), SpecialBrowserActivity.class)
                .putExtra("url", BuildConfig.SERVER + "/appweb/html/shop/shop_detail.html");
        SpecialBrowserActivity browser = Robolectric.buildActivity(SpecialBrowserActivity.class, page).setup().get();
        WebView web = (WebView) browser.findViewById(R.id.special_browser_webview);
        // Calls the WebViewClient as the WebView would for this link. The JSON carries command
        // 10001 and the name of the JavaScript function to call back.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "iletaourl://start.app?{\"cmd\":10001,\"callback\":\"logged\"}");
        LoginActivity login = opened(browser, LoginActivity.class);

        type(login, R.id.login_personname, PHONE);
        // Opens the SMS-code screen carrying the phone typed on the login screen.
        click(login, R.id.login_pass_login);
        TextLoginActivity sms = opened(login, TextLoginActivity.class);
        assertEquals(PHONE, text(sms, R.id.text_login_phone));
        // Submit is disabled before any code has been requested.
        assertFalse(sms.findViewById(R.id.registered_submit).isEnabled());
        click(sms, R.id.text_login_get_code);
        awaitToast("验证码已发送到您手机,请注意查收!");
        // Read before the SMS is delivered, so the filled field can be compared with what the
        // server issued.
        String code = server.server.store.codes.get(PHONE);
        deliverSms(PHONE);
        assertEquals(code, text(sms, R.id.text_login_verification_code));

        // Picks a code sure to differ from the real one: 111111 when the real code is 000000,
        // otherwise 000000.
        type(sms, R.id.text_login_verification_code, code.equals("000000") ? "111111" : "000000");
        click(sms, R.id.registered_submit);
        awaitToast("验证码错误");
        type(sms, R.id.text_login_verification_code, code);
        click(sms, R.id.registered_submit);
        ServerRule.await(sms::isFinishing);
        assertEquals(user.get("uuid"), BaseApplication.getInstance().getRoleMessage().getUuid());

        // Handing the SMS screen's result to login makes login finish too. Login's result then
        // reaches the browser, which loads the javascript: answer.
        returnTo(login, sms);
        assertTrue(login.isFinishing());
        returnTo(browser, login);
        String answer = shadowOf(web).getLastLoadedUrl();
        assertTrue(answer, answer.startsWith("javascript:logged({"));
        assertTrue(answer, answer.contains("\"success\":true") && answer.contains((String) user.get("uuid")));
    }

    @Test
    public void registerWithAPhoneCodeThenSignInWithThePassword() throws Exception {
        // A user named lili on another phone makes that name taken while PHONE is still free.
        server.server.login.add("lili", "pw1234", "13800000009", "莉莉");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.login_registered);
        RegisteredActivity reg = opened(login, RegisteredActivity.class);
        click(reg, R.id.registered_agreement);
        Intent agreement = shadowOf(reg).getNextStartedActivity();
        assertEquals(BuildConfig.SERVER + "/appweb/html/else/agreement.html", agreement.getStringExtra("url"));

        // The name is checked when focus leaves the field, so focus is set before typing and moved
        // afterwards.
        reg.findViewById(R.id.registered_name).requestFocus();
        type(reg, R.id.registered_name, "lili");
        reg.findViewById(R.id.registered_phone).requestFocus();
        awaitToast("用户名已存在");
        // Focus goes back and leaves again so the free name is checked and clears the error.
        reg.findViewById(R.id.registered_name).requestFocus();
        type(reg, R.id.registered_name, "xiaoming");
        reg.findViewById(R.id.registered_phone).requestFocus();
        type(reg, R.id.registered_phone, PHONE);
        click(reg, R.id.registered_get_code);
        awaitToast("验证码已发送到您手机,请注意查收!");
        deliverSms(PHONE);
        assertEquals(server.server.store.codes.get(PHONE), text(reg, R.id.registered_verification_code));
        type(reg, R.id.registered_nickname, "小明");
        type(reg, R.id.registered_new_password, "abc123");
        type(reg, R.id.registered_determine_password, "abc123");
        // The agreement box is not ticked yet. That check answers locally, before any request.
        click(reg, R.id.registered_submit);
        assertEquals("请先同意协议再注册", ShadowToast.getTextOfLatestToast());
        click(reg, R.id.registered_agree);
        // Mismatched confirmation, one character off.
        type(reg, R.id.registered_determine_password, "abc124");
        click(reg, R.id.registered_submit);
        assertEquals("2次密码不一致,请确认!", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.registered_determine_password, "abc123");
        click(reg, R.id.registered_submit);
        ServerRule.await(reg::isFinishing);
        // A successful registration goes to MainActivity instead of back to login.
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        // Looked up on the server by phone, because the uuid is assigned there.
        Map<String, Object> user = server.server.store.userByPhone(PHONE);
        assertEquals("小明", user.get("nickname"));
        assertEquals(user.get("uuid"), BaseApplication.getInstance().getRoleMessage().getUuid());

        // a fresh start with no saved sign-in: the login screen offers the registered phone and password
        BaseApplication.setRole(null);
        BaseApplication.getInstance().setRoleMessage(null);
        login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals(PHONE, text(login, R.id.login_personname));
        // No password is typed, so sign-in can only succeed if the screen prefilled it.
        click(login, R.id.login_btn);
        ServerRule.await(login::isFinishing);
        assertEquals(user.get("uuid"), BaseApplication.getRole().getUuid());
    }

    @Test
    public void resetPasswordThenTheNewOneSignsInAndTheOldOneNoLonger() throws Exception {
        Map<String, Object> user = server.server.login.add("lili", "old123", PHONE, "莉莉");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_personname, PHONE);
        // The forgotten-password screen receives the typed phone, as the next assertion checks.
        click(login, R.id.login_forget_password);
        ForgetPassWordActivity forget = opened(login, ForgetPassWordActivity.class);
        assertEquals(PHONE, text(forget, R.id.forget_password_phone));
        click(forget, R.id.forget_password_get_code);
        // Submit becomes enabled once the code request has gone through; this is the signal waited
        // on here.
        ServerRule.await(() -> forget.findViewById(R.id.forget_password_submit).isEnabled());
        deliverSms(PHONE);
        assertEquals(server.server.store.codes.get(PHONE), text(forget, R.id.forget_password_verification_code));
        type(forget, R.id.forget_password_new_password, "new456");
        // Mismatch check before the matching confirmation.
        type(forget, R.id.forget_password_determine_password, "new457");
        click(forget, R.id.forget_password_submit);
        assertEquals("2次密码不一致,请确认!", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.forget_password_determine_password, "new456");
        click(forget, R.id.forget_password_submit);
        ServerRule.await(forget::isFinishing);

        // The reset screen's result puts the new password into the login field.
        returnTo(login, forget);
        assertEquals("new456", text(login, R.id.login_password));
        click(login, R.id.login_btn);
        ServerRule.await(login::isFinishing);
        assertEquals(user.get("uuid"), BaseApplication.getRole().getUuid());

        // A fresh login screen with the account left as the screen fills it; only the old password
        // is typed, and it must be refused.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(again, R.id.login_password, "old123");
        click(again, R.id.login_btn);
        awaitToast("用户名或密码错误");
    }

    private static Object field(Object owner, String name) throws Exception {
        // getDeclaredField looks only at the object's own runtime class, not its superclasses, so
        // the field must be declared on LoginActivity itself.
        Field f = owner.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    @Test
    public void qqAndWeChatAreRefusedHereAndTheProfilesTheyWouldGiveSignInThroughTheServer() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without the client installed, this button only toasts, and the latest dialog is not left
        // showing.
        click(login, R.id.weixin_linearLayout);
        assertEquals("请先安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // The other social button neither leaves a dialog showing nor finishes the screen.
        click(login, R.id.qq_linearLayout);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(login.isFinishing());

        // what the SDKs would hand over after a sign-in (WeChat: unionid, QQ: openid, with the nickname)
        ((cn.gz.iletao.wxapi.IWeiXinCallBack) field(login, "weixinUserInfoCallBack"))
                .onComplete(new JSONObject("{\"unionid\":\"wx-1\",\"nickname\":\"微信用户\"}"));
        // The profile from the callback signs in through the server, so login finishes and the
        // role takes its nickname.
        ServerRule.await(login::isFinishing);
        assertEquals("微信用户", BaseApplication.getRole().getNickname());
        String wx = BaseApplication.getRole().getUuid();

        // The same openid signs in twice from fresh screens. The second sign-in must reuse the
        // account, which the count of two users checks.
        for (int i = 0; i < 2; i++) {
            LoginActivity qq = Robolectric.buildActivity(LoginActivity.class).setup().get();
            ((cn.gz.iletao.qqapi.QQListener) field(qq, "getQQUserInfoListener"))
                    .onComplete(new JSONObject("{\"openid\":\"qq-1\",\"nickname\":\"QQ用户\"}"));
            ServerRule.await(qq::isFinishing);
        }
        assertEquals("QQ用户", BaseApplication.getRole().getNickname());
        // A different account from the first social sign-in.
        assertNotEquals(wx, BaseApplication.getRole().getUuid());
        assertEquals(2, server.server.store.users.size());
    }
}
