/*
 * Opens the prize tickets wallet, either through the main tabs or directly, after seeding tickets
 * for user u1 on the test server. Tests pick a pager tab, wait for its list to hold the expected
 * number of tickets, lay it out so rows can be read, and tap rows to reach the write-off popup or
 * a set conversion screen. The ticket maps returned by the server's give methods are the server's
 * own records, so a test checks a write-off by reading used on them. A test can also change those
 * maps, or remove the user, after the list has loaded, to make the next request fail.
 */
package cn.gz.iletao.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.fragment.DisCountTicketFragment;
import cn.gz.iletao.fragment.RefreshAndLoadFragment;
import cn.gz.iletao.fragment.TicketsBigPrizeHotFragment;
import cn.gz.iletao.fragment.TicketsPieceHotFragment;
import cn.gz.iletao.fragment.TicketsStarHotFragment;
import cn.gz.iletao.ui.action.PanoramaTicketConversionActivity;
import standin.Store;
import standin.TicketRoutes;

/** The prize tickets wallet (个人奖券), opened from the Me tab: its four tabs, write-off and set conversion. */
@RunWith(RobolectricTestRunner.class)
public class PrizeTicketsTest {
    /**
     * Its server holds the users store, the ticket routes and the request log.
     */
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * give, givePiece and givePanorama seed a ticket for a user and return its server-side map.
     */
    private TicketRoutes tickets;

    @Before
    public void signedIn() {
        // The server must know user u1; the panorama failure test removes this entry to make a
        // later request fail.
        server.server.store.users.put("u1", Store.map("uuid", "u1", "telephone", "13800000000", "nickname", "小明"));
        Role role = new Role();
        role.setUuid("u1");
        role.setTelephone("13800000000");
        role.setNickname("小明");
        BaseApplication.setRole(role);
        tickets = server.server.ticket;
    }

    /** The Me tab's prize records, as the user opens them from the main tabs of a newly started app. */
    private static PrizeHistoryActivity openWalletFromMeTab() throws Exception {
        // setup() runs the activity through create, start and resume, so its views can be clicked
        // at once.
        cn.gz.iletao.ui.ContainerActivity main = Robolectric.buildActivity(cn.gz.iletao.ui.ContainerActivity.class).setup().get();
        click(main.findViewById(R.id.ll_person_Center));
        click(main.findViewById(R.id.person_center_winning_record));
        // The second click only queues an intent; open() checks it and builds the wallet from it.
        PrizeHistoryActivity wallet = open(main, PrizeHistoryActivity.class);
        assertEquals("个人奖券", ((TextView) wallet.findViewById(R.id.public_title)).getText().toString());
        return wallet;
    }

    /**
     * Skips the Me tab when a test only needs the wallet itself.
     */
    private static PrizeHistoryActivity openWallet() {
        return Robolectric.buildActivity(PrizeHistoryActivity.class).setup().get();
    }

    private static void click(View view) {
        // performClick runs the listener; idle then runs whatever it posted to the main looper,
        // such as showing a popup or dialog.
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Activity from, Class<T> cls) {
        // Fails if the click started no activity, or started one of another class.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // Built from the same intent, so the new screen gets the extras the click put in it.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /**
     * In pager order, positions 0 to 3; tab() matches a child fragment by this exact class, so a
     * subclass would not match.
     */
    private static final Class<?>[] TABS = {DisCountTicketFragment.class, TicketsPieceHotFragment.class,
            TicketsStarHotFragment.class, TicketsBigPrizeHotFragment.class};

    /** Shows the tab at this position and waits until its list holds this many tickets. */
    public static RecyclerView tab(PrizeHistoryActivity wallet, int position, int count) {
        ViewPager pager = (ViewPager) wallet.findViewById(R.id.pager);
        // The pager may create the page only when it is shown, so the looper is idled before the
        // fragment is looked up.
        pager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        // The tab pages are child fragments of the fragment in tickets_pager_fragment, not of the
        // activity.
        Fragment pages = wallet.getSupportFragmentManager().findFragmentById(R.id.tickets_pager_fragment);
        RefreshAndLoadFragment page = null;
        for (Fragment f : pages.getChildFragmentManager().getFragments()) {
            // If no child has the tab's class, page stays null and the next line throws.
            if (f != null && f.getClass() == TABS[position]) page = (RefreshAndLoadFragment) f;
        }
        RecyclerView list = page.getRecyclerView();
        // Waits for the adapter and for its data to reach count; count() reads the data list, so a
        // footer row is not counted.
        ServerRule.await(() -> list.getAdapter() != null && count(list) == count);
        // Gives the list an exact 720 by 1200 size and lays it out, so rows get view holders that
        // row() can read.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private static int count(RecyclerView list) {
        // The data list, not getItemCount(), which also counts the footer that the first test
        // clicks at position 1.
        return ((cn.gz.iletao.adapter.BaseLoadMoreRecyclerAdapter<?, ?>) list.getAdapter()).getList().size();
    }

    private static View row(RecyclerView list, int position) {
        // Needs a laid-out list; a position with no bound holder makes this throw.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps 确认核销 in the ticket's popup, then 确定 in the counter's dialog. */
    private static void confirmWriteOff() {
        // The popup opened by tapping the ticket row.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        click(popup.getContentView().findViewById(R.id.confom_write_off));
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.public_write_off_confim));
        // Only after the counter's dialog is confirmed must the popup be closed.
        assertFalse(popup.isShowing());
    }

    private static void awaitToast(String text) {
        // String.valueOf turns a missing toast into "null", so the check keeps waiting instead of
        // throwing.
        ServerRule.await(() -> text.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void couponWrittenOffAtTheCounterMovesToTheInvalidList() throws Exception {
        // Two normal coupons and one live ticket: tab 0 shows only the two coupons, and the live
        // one belongs to tab 3.
        Map<String, Object> coupon = tickets.give("u1", "normal", "满100减20");
        tickets.give("u1", "normal", "满50减5");
        tickets.give("u1", "live", "现场大奖");
        PrizeHistoryActivity wallet = openWalletFromMeTab();
        RecyclerView list = tab(wallet, 0, 2);
        // The row shows the same start and end time strings the server gave for the coupon.
        assertEquals(coupon.get("awardingStartTime"), ((TextView) row(list, 0).findViewById(R.id.prize_awarding_start_time)).getText().toString());
        assertEquals(coupon.get("awardingEndTime"), ((TextView) row(list, 0).findViewById(R.id.prize_awarding_end_time)).getText().toString());

        click(row(list, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // The popup's texts are filled after a request, so the prize line is waited for.
        ServerRule.await(() -> "奖品：满100减20".equals(((TextView) popup.getContentView().findViewById(R.id.pw_prize_num)).getText().toString()));
        assertEquals("用户：小明", ((TextView) popup.getContentView().findViewById(R.id.pw_user_name)).getText().toString());
        confirmWriteOff();
        awaitToast("已核销");
        // The written-off coupon leaves the list, from two rows to one, and the server marks it
        // used.
        ServerRule.await(() -> count(list) == 1);
        assertEquals(true, coupon.get("used"));

        // Laid out again after the list shrank, so the footer now at position 1 has a view holder.
        list.layout(0, 0, 720, 1200);
        // The footer's text opens the invalid tickets screen.
        click(((cn.gz.iletao.adapter.BaseLoadMoreRecyclerAdapter.FooterViewHolder) list.findViewHolderForAdapterPosition(1)).mTextView);
        ContainerInvalidTicketsActivity invalid = open(wallet, ContainerInvalidTicketsActivity.class);
        RecyclerView gone = (RecyclerView) invalid.findViewById(R.id.container);
        ServerRule.await(() -> gone.getAdapter() != null);
        assertEquals(2, gone.getAdapter().getItemCount());
        // The first invalid entry carries the written-off coupon's win time.
        assertEquals(coupon.get("winTime"), ((cn.gz.iletao.adapter.InvalidTicketsAdapter) gone.getAdapter()).getData().get(0).getWinTime());
    }

    @Test
    public void aTicketAlreadyUsedIsNotWrittenOffAgain() {
        Map<String, Object> coupon = tickets.give("u1", "normal", "满100减20");
        RecyclerView list = tab(openWallet(), 0, 1);
        // Marked used on the server after the list loaded, so the row is still shown but the
        // write-off is refused.
        coupon.put("used", true);

        click(row(list, 0));
        confirmWriteOff();
        awaitToast("未核销");
        // A refused write-off keeps the ticket in the list.
        assertEquals(1, count(list));
    }

    @Test
    public void completePieceSetConverts() {
        // Pieces 0 to 5 of set dbqb1, then a second piece 2, whose map is the one checked as used
        // after conversion.
        for (int i = 0; i < 6; i++) tickets.givePiece("u1", "dbqb1", "夺宝大奖", i);
        Map<String, Object> set = tickets.givePiece("u1", "dbqb1", "夺宝大奖", 2);
        // A second set with one piece makes tab 1 show two rows, one per set.
        tickets.givePiece("u1", "dbqb2", "夺宝二等奖", 0);
        PrizeHistoryActivity wallet = openWallet();
        RecyclerView list = tab(wallet, 1, 2);
        // Six distinct pieces of six, although seven were given.
        assertEquals("收集进度：6/6", ((TextView) row(list, 0).findViewById(R.id.tv_prize_progress)).getText().toString());

        click(row(list, 0));
        ContainerPieceTicketsActivity pieces = open(wallet, ContainerPieceTicketsActivity.class);
        // Piece index 2 shows on piece_no_03, as ×2 for its duplicate.
        ServerRule.await(() -> "×2".equals(((TextView) pieces.findViewById(R.id.piece_no_03)).getText().toString()));
        assertTrue(pieces.findViewById(R.id.button_under).isClickable());
        click(pieces.findViewById(R.id.button_under));
        awaitToast("核销成功");
        // A successful conversion closes the pieces screen.
        assertTrue(pieces.isFinishing());
        assertEquals(true, set.get("used"));
    }

    @Test
    public void incompletePieceSetCannotBeConverted() {
        // Only piece 0 of the set: piece_no_01 shows ×1, piece_no_02 stays empty and the button
        // can't be pressed.
        tickets.givePiece("u1", "dbqb2", "夺宝二等奖", 0);
        PrizeHistoryActivity wallet = openWallet();
        click(row(tab(wallet, 1, 1), 0));
        ContainerPieceTicketsActivity pieces = open(wallet, ContainerPieceTicketsActivity.class);
        ServerRule.await(() -> "×1".equals(((TextView) pieces.findViewById(R.id.piece_no_01)).getText().toString()));
        assertEquals("", ((TextView) pieces.findViewById(R.id.piece_no_02)).getText().toString());
        assertFalse(pieces.findViewById(R.id.button_under).isClickable());
    }

    @Test
    public void completePanoramaSetConverts() {
        // Arguments after the prize name: the game time in seconds, then the collected piece
        // indexes; this set has all six.
        Map<String, Object> game = tickets.givePanorama("u1", "全景寻宝大奖", 95, 0, 1, 2, 3, 4, 5);
        // Time 120 s with pieces 0 and 3, hence progress 2/6 on the second row.
        tickets.givePanorama("u1", "全景寻宝大奖", 120, 0, 3);
        PrizeHistoryActivity wallet = openWallet();
        RecyclerView list = tab(wallet, 2, 2);
        assertEquals("进度：2/6", ((TextView) row(list, 1).findViewById(R.id.tv_prize_progress)).getText().toString());

        click(row(list, 1));
        PanoramaTicketConversionActivity half = open(wallet, PanoramaTicketConversionActivity.class);
        ServerRule.await(() -> "游戏耗时：120s".equals(((TextView) half.findViewById(R.id.tv_spend_time)).getText().toString()));
        // Piece 3 is collected, so its cover iv_fragment_dismiss_04 is hidden; piece 4 is not, so
        // iv_fragment_dismiss_05 stays visible.
        assertEquals(View.INVISIBLE, half.findViewById(R.id.iv_fragment_dismiss_04).getVisibility());
        assertEquals(View.VISIBLE, half.findViewById(R.id.iv_fragment_dismiss_05).getVisibility());
        // Conversion stays disabled while the set is incomplete.
        assertFalse(half.findViewById(R.id.bt_conversion).isEnabled());

        click(row(list, 0));
        PanoramaTicketConversionActivity full = open(wallet, PanoramaTicketConversionActivity.class);
        ServerRule.await(() -> "游戏耗时：95s".equals(((TextView) full.findViewById(R.id.tv_spend_time)).getText().toString()));
        click(full.findViewById(R.id.bt_conversion));
        awaitToast("核销成功");
        assertTrue(full.isFinishing());
        assertEquals(true, game.get("used"));
    }

    /** The logos of a panorama set cannot be had (the sign-in ended meanwhile): the loading closes and the user is told. */
    @Test
    public void panoramaSetThatCannotBeLoadedIsTold() {
        // Time 120 s with pieces 0 and 3.
        tickets.givePanorama("u1", "全景寻宝大奖", 120, 0, 3);
        PrizeHistoryActivity wallet = openWallet();
        RecyclerView list = tab(wallet, 2, 1);
        // Removed after the list has loaded, so only the set screen's own request fails.
        server.server.store.users.remove("u1");
        click(row(list, 0));
        PanoramaTicketConversionActivity set = open(wallet, PanoramaTicketConversionActivity.class);
        awaitToast("请求失败");
        // The loading dialog is closed after the failure and no game time is shown.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals("", ((TextView) set.findViewById(R.id.tv_spend_time)).getText().toString());
    }

    @Test
    public void onSiteLotteryTicketIsWrittenOff() {
        // One live ticket and one normal coupon; tab 3 lists only the live one.
        Map<String, Object> prize = tickets.give("u1", "live", "现场大奖");
        tickets.give("u1", "normal", "满100减20");
        RecyclerView list = tab(openWallet(), 3, 1);

        click(row(list, 0));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("奖品：现场大奖", ((TextView) popup.getContentView().findViewById(R.id.pw_prize_num)).getText().toString());
        confirmWriteOff();
        awaitToast("已核销");
        // Written off, the only row leaves the list.
        ServerRule.await(() -> count(list) == 0);
        assertEquals(true, prize.get("used"));
    }
}
