/*
 * Tests the on-site lottery opened from the action center, signed in as u1. The first test spends
 * points on a ticket and finds it on the query screen with a running countdown. It then moves the
 * server's draw time to now, checks that the winners list names the user, and follows the link
 * into the prize wallet. The second test seeds 5 points and checks that the server's refusal text
 * is shown and nothing changes. @Before registers u1 both in the server store and as the app's
 * role, and @After clears the role.
 */
package cn.gz.iletao.ui.action;

import static cn.gz.iletao.ui.HomePageTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.activity.PrizeHistoryActivity;
import cn.gz.iletao.activity.PrizeTicketsTest;
import cn.gz.iletao.adapter.BaseLoadMoreRecyclerAdapter;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.bean.action.LotteryListBean;
import cn.gz.iletao.bean.action.WinningListBean;
import cn.gz.iletao.net.entity.response.GetPersonelWinListResp;
import cn.iwgang.countdownview.CountdownView;
import standin.Store;

/** The on-site lottery, from the action center, signed in. */
@RunWith(RobolectricTestRunner.class)
public class LocalLotteryTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void signIn() {
        server.server.store.users.put("u1", Store.map("uuid", "u1", "nickname", "小乐"));
        Role role = new Role();
        role.setUuid("u1");
        BaseApplication.setRole(role);
    }

    @After
    public void signOut() {
        BaseApplication.setRole(null);
    }

    /**
     * Builds a new action center on each call, then builds the lottery screen from the intent its
     * entry starts.
     */
    private LocalLotteryActivity lottery() {
        ActionCenterActivity center = Robolectric.buildActivity(ActionCenterActivity.class).setup().get();
        Intent intent = click(center, R.id.action_center_local_lottery);
        return Robolectric.buildActivity(LocalLotteryActivity.class, intent).setup().get();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void exchangeSpendsPointsForATicketShownInTheQueryAndDrawnForTheWinners() {
        LocalLotteryActivity lottery = lottery();
        // With no entry for u1 in action.points, the server reports 100 points.
        ServerRule.await(() -> text(lottery, R.id.tv_integral).equals("100"));
        click(lottery, R.id.photo_gold_egg);
        // One exchange costs 10 points (100 down to 90), which matches the per-ticket price in the
        // second test's refusal text.
        ServerRule.await(() -> text(lottery, R.id.tv_integral).equals("90"));
        assertEquals("兑换成功!", ShadowToast.getTextOfLatestToast());
        // The ticket number is read from the server store, to compare with the one the query
        // screen lists.
        String number = (String) server.server.action.tickets.get(0).get("lotteryNumber");

        QueryPrizeActivity query = Robolectric.buildActivity(QueryPrizeActivity.class, click(lottery, R.id.query_prize)).setup().get();
        GridView grid = (GridView) query.findViewById(R.id.gv_lottery_list);
        ServerRule.await(() -> grid.getAdapter() != null);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(number, ((LotteryListBean.DataBean) grid.getAdapter().getItem(0)).getLotteryNumber());
        CountdownView countdown = (CountdownView) query.findViewById(R.id.cv_countdownView);
        long left = countdown.getRemainTime();
        // More than 50 minutes (3,000,000 ms) remain before the draw at this point.
        assertTrue(left > 50 * 60 * 1000L);
        // Three seconds of looper time must lower the remaining time, which shows the countdown
        // ticks on the main looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(countdown.getRemainTime() < left);

        // Setting the draw time to now lets the winners list include the new ticket.
        server.server.action.drawAt = System.currentTimeMillis();
        ActionCenterActivity center = Robolectric.buildActivity(ActionCenterActivity.class).setup().get();
        MorePrizeActivity winners = Robolectric.buildActivity(MorePrizeActivity.class, click(center, R.id.action_center_more_prize)).setup().get();
        ListView list = (ListView) winners.findViewById(R.id.lv_winning_list);
        ServerRule.await(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        WinningListBean.DataBean.ResultsBean winner = (WinningListBean.DataBean.ResultsBean) list.getAdapter().getItem(0);
        assertEquals("小乐", winner.getNickName());
        assertEquals("一等奖 平板电脑", winner.getPrizeName());

        // the prize is in the winner's wallet, under 现场抽奖
        winners.findViewById(R.id.tv_rules_title).performClick();
        Intent wallet = shadowOf(winners).getNextStartedActivity();
        assertEquals(PrizeHistoryActivity.class.getName(), wallet.getComponent().getClassName());
        RecyclerView prizes = PrizeTicketsTest.tab(Robolectric.buildActivity(PrizeHistoryActivity.class, wallet).setup().get(), 3, 1);
        // The wallet list uses a load-more recycler adapter, so its first prize is read through
        // getList.
        assertEquals("一等奖 平板电脑", ((GetPersonelWinListResp.DataBean.ResultsBean) ((BaseLoadMoreRecyclerAdapter<?, ?>) prizes.getAdapter()).getList().get(0)).getPrizeName());
    }

    @Test
    public void tooFewPointsAreRefusedWithTheServersReason() {
        server.server.action.points.put("u1", 5);
        LocalLotteryActivity lottery = lottery();
        ServerRule.await(() -> text(lottery, R.id.tv_integral).equals("5"));
        click(lottery, R.id.photo_gold_egg);
        // Waits for any toast, then checks its exact text.
        ServerRule.await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("积分不足，每张抽奖券需要10积分", ShadowToast.getTextOfLatestToast());
        assertEquals("5", text(lottery, R.id.tv_integral));
        // The refusal leaves the server without any ticket.
        assertEquals(0, server.server.action.tickets.size());
    }
}
