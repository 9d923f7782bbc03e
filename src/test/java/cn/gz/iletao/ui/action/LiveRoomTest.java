/*
 * Tests the live rooms reached from the Home tab through an H5 room list. enterRoom opens the list
 * in SpecialBrowserActivity and fetches the loaded page's HTML from the test server. It then finds
 * the link whose text is the room name and passes its href to the WebView client's
 * shouldOverrideUrlLoading, the same route a tap in the page takes. The intent this starts builds
 * FullVideoPlayerActivity. chat reads the message rows back as nickname-and-message lines, and
 * @After destroys every opened controller and clears the role.
 */
package cn.gz.iletao.ui.action;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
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
import cn.gz.iletao.ui.SpecialBrowserActivity;
import standin.Store;

/** Home → 乐美直播 (H5 room list) → a live room with its chat. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    @Rule
    public ServerRule server = new ServerRule();
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @After
    public void closeScreens() {
        BaseApplication.setRole(null);
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <T extends Activity> T open(Class<T> cls, Intent intent) {
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        opened.add(c);
        return c.get();
    }

    /**
     * Takes the oldest started intent not yet taken from the application's queue.
     */
    private static Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The room the H5 list links as roomName, opened the way the page's link reaches the app. */
    private FullVideoPlayerActivity enterRoom(String roomName) throws Exception {
        ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup();
        opened.add(main);
        click(main.get().findViewById(R.id.ll_lemei_live));
        WebView web = (WebView) open(SpecialBrowserActivity.class, next()).findViewById(R.id.special_browser_webview);
        String page;
        // The page source is fetched directly from the URL the WebView was asked to load.
        try (InputStream in = new URL(shadowOf(web).getLastLoadedUrl()).openStream()) {
            page = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The room name is joined into the pattern as written. The capture is the href of the
        // anchor whose text is exactly that name.
        Matcher link = Pattern.compile("href=\"([^\"]*)\">" + roomName + "<").matcher(page);
        // If no link matches, the whole page's HTML becomes the failure message.
        assertTrue(page, link.find());
        // Turns the two HTML entities used inside the attribute back into a raw quote and
        // ampersand before the URL reaches the client.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link.group(1).replace("&quot;", "\"").replace("&amp;", "&"));
        return open(FullVideoPlayerActivity.class, next());
    }

    private static List<String> chat(Activity room) {
        List<String> lines = new ArrayList<>();
        ViewGroup data = (ViewGroup) room.findViewById(R.id.ll_chat_data);
        for (int i = 0; i < data.getChildCount(); i++) {
            // Joins each row's nickname and message with ": ", giving lines such as "路人: 大家好".
            lines.add(((TextView) data.getChildAt(i).findViewById(R.id.tv_user_nickname)).getText() + ": "
                    + ((TextView) data.getChildAt(i).findViewById(R.id.tv_msg)).getText());
        }
        return lines;
    }

    @Test
    public void aRoomFromTheH5ListPlaysShowsItsChatAndTakesAMessage() throws Exception {
        Role role = new Role();
        role.setUuid("u1");
        role.setNickname("小明");
        BaseApplication.setRole(role);
        server.server.store.users.put("u1", Store.map("uuid", "u1", "nickname", "小明"));

        FullVideoPlayerActivity room = enterRoom("北京路直播间");
        VideoView video = (VideoView) room.findViewById(R.id.video_player_video_view);
        // String.valueOf turns a not-yet-set URI into "null", which fails endsWith instead of
        // throwing while the test polls.
        ServerRule.await(() -> String.valueOf(shadowOf(video).getVideoURIString()).endsWith("/media/live/1002.m3u8"));

        // The line is posted on the server side for room 1002, so the room must fetch it on its
        // own, and the test polls the shown chat.
        server.server.tv.say("1002", "路人", "大家好");
        ServerRule.await(() -> chat(room).contains("路人: 大家好"));

        ((EditText) room.findViewById(R.id.et_chat_message)).setText("主播好");
        click(room.findViewById(R.id.bt_send_message));
        ServerRule.await(() -> chat(room).contains("小明: 主播好"));
        // A sent message clears the input box.
        assertEquals("", ((EditText) room.findViewById(R.id.et_chat_message)).getText().toString());
        // The other room, 1001, received nothing from this send.
        assertEquals(0, server.server.tv.chat.get("1001").size());
    }

    @Test
    public void aMessageFromAnAccountTheServerDoesNotKnowIsRefused() throws Exception {
        Role role = new Role();
        role.setUuid("gone");
        BaseApplication.setRole(role);
        server.server.store.users.put("gone", Store.map("uuid", "gone", "nickname", "过客"));
        FullVideoPlayerActivity room = enterRoom("天河城直播间");
        // The user is removed from the server only after the room has opened, so only the send is
        // refused.
        server.server.store.users.remove("gone");
        ((EditText) room.findViewById(R.id.et_chat_message)).setText("在吗");
        click(room.findViewById(R.id.bt_send_message));
        ServerRule.await(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // A refused message stays in the input box.
        assertEquals("在吗", ((EditText) room.findViewById(R.id.et_chat_message)).getText().toString());
        assertEquals(0, server.server.tv.chat.get("1001").size());
    }
}
