package cn.gz.iletao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Random;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.utils.Constant;
import standin.Store;

/** The older program's wheel game (转盘): game info, queue, prizes, winners; join the queue and draw. */
@RunWith(RobolectricTestRunner.class)
public class WheelGameTest {
    @Rule
    public ServerRule server = new ServerRule();

    private static String row(RecyclerView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /** Lets the wheel turn for this many seconds, frame by frame. */
    private static void turn(int seconds) {
        for (int ms = 0; ms < seconds * 1000; ms += 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
    }

    @Test
    public void joinTheQueueThenDrawSpinsToTheServersAngleAndShowsThePrize() {
        Constant.setUserid("7"); // the older program's user; ILeMeiBoService puts it in the game addresses it asks
        Constant.setUsername(null); // started with no "username", then signed in through the login screen
        Role role = new Role();
        role.setUsername("xiaoming");
        BaseApplication.setRole(role);
        server.server.game.random = new Random() {
            @Override
            public int nextInt(int bound) {
                return 0; // the first prize's share of the wheel
            }
        };
        ShadowChoreographer.setPaused(true); // the spin's frames follow the clock, as on a device
        ActivityController<WheelGameActivity> screen = Robolectric.buildActivity(WheelGameActivity.class).setup();
        WheelGameActivity game = screen.get();
        RecyclerView prizes = (RecyclerView) game.findViewById(R.id.recycler_view_gifts_detail);
        ServerRule.await(() -> prizes.getChildCount() == 3
                && ((TextView) game.findViewById(R.id.tv_game_rule)).getText().toString().contains("加入排队"));
        assertEquals("一等奖", row(prizes, 0, R.id.tv_top_level));
        assertEquals("iPad mini", row(prizes, 0, R.id.tv_gifts_description));
        assertEquals("当前用户:xiaoming", ((TextView) game.findViewById(R.id.username_now)).getText().toString());

        game.findViewById(R.id.ibtn_game_start).performClick();
        ServerRule.await(() -> "请先加入排队".equals(ShadowToast.getTextOfLatestToast()));

        game.findViewById(R.id.btn_queue_controller).performClick();
        ServerRule.await(() -> "加入排队成功，您前面还有0人".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("取消游戏", ((TextView) game.findViewById(R.id.btn_queue_controller)).getText().toString());
        RecyclerView queue = (RecyclerView) game.findViewById(R.id.recycler_view_current_queue);
        ((SwipeRefreshLayout.OnRefreshListener) game.getSupportFragmentManager()
                .findFragmentById(R.id.wheel_game_current_queue)).onRefresh(); // the user pulls the list down
        ServerRule.await(() -> queue.getChildCount() == 1);
        String user = (String) server.server.game.wheelQueue.get(0).get("user_id");
        assertEquals(user + "(" + user + ")", row(queue, 0, R.id.tv_nickname_id));

        game.findViewById(R.id.ibtn_game_start).performClick();
        // the draw's answer turns the wheel, and the start button is off until it stops: one draw at a time
        ServerRule.await(() -> !game.findViewById(R.id.ibtn_game_start).isEnabled());
        assertEquals(1, server.server.game.wheelDraws);
        turn(9);
        assertTrue(game.findViewById(R.id.ibtn_game_start).isEnabled());
        Dialog result = ShadowDialog.getLatestDialog();
        assertTrue(result.isShowing());
        assertEquals("一等奖：iPad mini", ((TextView) result.findViewById(android.R.id.message)).getText().toString());
        assertEquals(2115f, game.findViewById(R.id.iv_image_wheel).getRotation(), 0.01f);
        assertEquals("0", server.server.game.wheelPrizes.get(0).get("remain_prize_num"));

        RecyclerView winners = (RecyclerView) game.findViewById(R.id.recycler_view_win_history);
        screen.pause().resume(); // the winners are read again when the screen comes back
        ServerRule.await(() -> winners.getChildCount() == 1);
        assertEquals(user + "抽中iPad mini", row(winners, 0, R.id.tv_winner_description));

        // queued again (at the big screen): the next prize's angle is smaller, and the wheel still turns forward to it
        server.server.game.wheelQueue.add(Store.map("user_id", user));
        game.findViewById(R.id.ibtn_game_start).performClick();
        ServerRule.await(() -> !game.findViewById(R.id.ibtn_game_start).isEnabled());
        game.finish(); // left during the spin: no result is shown on the closed screen
        turn(9);
        assertEquals(2115f + 2025f - 2115f % 360, game.findViewById(R.id.iv_image_wheel).getRotation(), 0.01f);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
