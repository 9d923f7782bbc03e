/*
 * Robolectric tests of the live-room screens that use LeMeiBoTest's helpers to launch
 * ILeMeiBoActivity, switch cards, take rows and open started screens. The first test follows the
 * live channel's hot list to a room page in WebActivity, then its all-rooms list to a room whose
 * title and stream come from the server. The second stores a user with 50 coins, sends a comment
 * and gives gifts through the room's bar. It then checks the server's coins and comment records
 * and the recharge screen. LeMeiBoTest's cleanup runs after each test.
 */
package cn.gz.iletao.activity;

import static cn.gz.iletao.activity.LeMeiBoTest.card;
import static cn.gz.iletao.activity.LeMeiBoTest.click;
import static cn.gz.iletao.activity.LeMeiBoTest.launch;
import static cn.gz.iletao.activity.LeMeiBoTest.open;
import static cn.gz.iletao.activity.LeMeiBoTest.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.fragment.EnjoyLiveHotFragment;
import cn.gz.iletao.view.MutipleDialog;
import standin.Store;

/** The older program's live rooms: the live channel's lists, and a room's comments and coin gifts. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {
    /**
     * Starts the server and clears the app's static caches before each test.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void leave() {
        // leave is an instance method, so a fresh LeMeiBoTest is made just to run it.
        new LeMeiBoTest().leave();
    }

    @Test
    public void theLiveChannelListsTheRoomsAndOpensThem() {
        ILeMeiBoActivity main = launch(new Intent());
        // After card 1 is chosen, the channel fragment is found by its tag.
        card(main, 1);
        Fragment channel = main.getSupportFragmentManager().findFragmentByTag("enjoy_live");
        // The hot list lives in the channel's first child fragment.
        RecyclerView hot = ((EnjoyLiveHotFragment) channel.getChildFragmentManager().getFragments().get(0)).getRecyclerView();
        // Waits for at least the two rooms the server serves before taking row 0.
        ServerRule.await(() -> hot.getAdapter().getItemCount() >= 2);
        click(row(hot, 0).findViewById(R.id.imageview_cover_pic));
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        // The room page's address is built on BuildConfig.SERVER, and the first row carries
        // live_id 1.
        assertEquals(BuildConfig.SERVER + "/appweb/html/live/room.html?live_id=1", page.getStringExtra("url_page_id"));

        ((ViewPager) channel.getView().findViewById(R.id.pager)).setCurrentItem(3);
        // With the pager moved to page 3, the list under the channel's view is the all-rooms list.
        RecyclerView all = (RecyclerView) channel.getView().findViewById(R.id.recycler_view);
        ServerRule.await(() -> all.getAdapter().getItemCount() == 2);
        // The second row opens room 2, whose stream is checked below.
        click(row(all, 1));
        EnjoyLiveDetailActivity room = open(main, EnjoyLiveDetailActivity.class);
        TextView title = (TextView) room.findViewById(R.id.room_title);
        ServerRule.await(() -> "北京路美食直播-主播阿杰".equals(title.getText().toString()));
        // The VideoView sits under the root id inside the player view.
        VideoView video = (VideoView) room.findViewById(R.id.player).findViewById(R.id.root);
        assertEquals(BuildConfig.SERVER + "/media/live/2.m3u8", shadowOf(video).getVideoURIString());
    }

    @Test
    public void aRoomTakesACommentAndACoinGiftThatLowersTheCoins() {
        // User u1 starts with 50 coins. The map is the server's own record, so later reads of
        // coins see the server's changes.
        Map<String, Object> user = Store.map("uuid", "u1", "userId", "7", "username", "xiaoming",
                "nickname", "小明", "telephone", "13800000000", "avatar", "", "sex", 1, "coins", 50);
        server.server.store.users.put("u1", user);
        // The username extra xiaoming is the name that the gift comment quotes below.
        ILeMeiBoActivity main = launch(new Intent().putExtra("username", "xiaoming"));
        RecyclerView today = (RecyclerView) main.findViewById(R.id.recycler_view_business_circle_tv);
        // The adapter must be set before row 0 can be taken.
        ServerRule.await(() -> today.getAdapter() != null);
        click(row(today, 0));
        EnjoyLiveDetailActivity room = open(main, EnjoyLiveDetailActivity.class);
        RecyclerView comments = (RecyclerView) room.findViewById(R.id.recycler_view_enjoy_live_detail);

        ((EditText) room.findViewById(R.id.et_message_content)).setText("主播好");
        click(room.findViewById(R.id.bbtn_send_message));
        // The list grows to one entry once the comment is accepted.
        ServerRule.await(() -> comments.getAdapter().getItemCount() == 1);
        // Only these three fields are compared, so any other fields the server adds do not matter.
        assertEquals(Store.map("object_id", "1", "user_name", "小明", "comment_content", "主播好"),
                fields(server.server.legacy.comments.get(0), "object_id", "user_name", "comment_content"));

        // the gift bar under the room: 礼物 opens the gifts (the stand-in's place 41), 赠送 gives the one picked
        ViewGroup bar = (ViewGroup) room.findViewById(R.id.btn_fyp).getParent();
        // Place 1 in the gift grid.
        give(room, bar, 1);
        ServerRule.await(() -> comments.getAdapter().getItemCount() == 2);
        // 50 coins minus the gift at place 1 leaves 45, so that gift costs 5.
        assertEquals(45, user.get("coins"));
        assertEquals("xiaoming 赠送给主播1个棒棒糖", server.server.legacy.comments.get(1).get("comment_content"));

        // a gift dearer than the coins left is refused aloud and nothing is given
        give(room, bar, 2);
        // The refusal comes as a MutipleDialog whose message names the gift.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof MutipleDialog);
        assertEquals("您的乐淘币不足以购买 跑车*1",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_mutiple_message)).getText().toString());
        // Coins and comments stay as they were: 45 and 2.
        assertEquals(45, user.get("coins"));
        assertEquals(2, server.server.legacy.comments.size());

        // The recharge button on the same bar opens the browser screen.
        click(bar.findViewById(R.id.btn_chonghi));
        Intent recharge = shadowOf(room).getNextStartedActivity();
        assertEquals("cn.gz.iletao.ui.SpecialBrowserActivity", recharge.getComponent().getClassName());
        assertEquals(1, recharge.getIntExtra("rechargeType", 0));
    }

    /** Opens the gifts, picks the one at this place and gives it. */
    private static void give(EnjoyLiveDetailActivity room, ViewGroup bar, int gift) {
        // The gift button adds the grid as the last child of ll_deatil.
        click(bar.findViewById(R.id.btn_fyp));
        ViewGroup sheet = (ViewGroup) room.findViewById(R.id.ll_deatil);
        GridView gifts = (GridView) sheet.getChildAt(sheet.getChildCount() - 1);
        // The gift place is used as child index, position and id alike, so the grid's first child
        // is taken to be position 0.
        gifts.performItemClick(gifts.getChildAt(gift), gift, gift);
        // The last child of the bar is the give button.
        click(bar.getChildAt(bar.getChildCount() - 1));
    }

    /**
     * Copies the named keys, putting null for any that are missing, so that assertEquals compares
     * only those keys.
     */
    private static Map<String, Object> fields(Map<String, Object> map, String... keys) {
        Map<String, Object> some = Store.map();
        for (String key : List.of(keys)) some.put(key, map.get(key));
        return some;
    }
}
