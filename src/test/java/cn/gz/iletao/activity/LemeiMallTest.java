/*
 * Tests the mall screen of the older program, opened through its main menu with the static helpers
 * of LemeiShowTest. Before each test an account is registered on the server and its uuid and
 * userId are set as the application's Role, the area is set to "1", and the coins are set to 500
 * on the map the server holds. The tests read that same map afterwards to see what the server
 * changed. The list helper waits for a container's fragment and for an exact row count, then lays
 * the list out at a fixed size. The exchange helper works the popup that the exchange button
 * opens.
 */
package cn.gz.iletao.activity;

import static cn.gz.iletao.activity.LemeiShowTest.click;
import static cn.gz.iletao.activity.LemeiShowTest.fromMainMenu;
import static cn.gz.iletao.activity.LemeiShowTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.adapter.BaseLoadMoreRecyclerAdapter;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.fragment.RefreshAndLoadFragment;
import cn.gz.iletao.net.Win;
import cn.gz.iletao.view.CustomDialog;
import standin.Store;

/** The mall (乐美商城) of the older program, from its main screen: coins, exchange, and the win records below. */
@RunWith(RobolectricTestRunner.class)
public class LemeiMallTest {
    @Rule
    public ServerRule server = new ServerRule();
    /**
     * This is the server-generated id of the signed-in account; orders and wins are checked
     * against it.
     */
    private String userId;
    /**
     * This is the account map as held by the server, so server-side coin changes show up here.
     */
    private Map<String, Object> user;

    @Before
    public void signedInWithCoinsInTianheCity() {
        // login.add returns the stored account, including its uuid and userId.
        user = server.server.login.add("xiaoming", "secret", "13800000000", "小明");
        userId = (String) user.get("userId");
        Role role = new Role();
        role.setUuid((String) user.get("uuid"));
        role.setUserId(userId);
        BaseApplication.setRole(role);
        ((BaseApplication) RuntimeEnvironment.getApplication()).setAreaId("1");
        // This is set before any screen opens; openMall waits for this same 500 to appear.
        user.put("coins", 500);
    }

    private LemeiMallActivity openMall() {
        LemeiMallActivity mall = fromMainMenu(R.id.menu_lemei_mall, LemeiMallActivity.class);
        // The balance is loaded asynchronously, so the test waits for "500" before reading the
        // name.
        ServerRule.await(() -> "500".equals(text(mall, R.id.tv_user_money)));
        assertEquals("xiaoming", text(mall, R.id.tv_user_name));
        return mall;
    }

    private static String text(Object in, int id) {
        // Anything other than a View or an Activity fails here with a ClassCastException.
        View view = in instanceof View ? ((View) in).findViewById(id) : ((android.app.Activity) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The list in this container once it holds this many rows, laid out. */
    private static RecyclerView list(LemeiMallActivity mall, int container, int count) {
        // The fragment may be attached after the activity is set up, so the test waits until the
        // container holds one.
        ServerRule.await(() -> mall.getSupportFragmentManager().findFragmentById(container) != null);
        RecyclerView list = ((RefreshAndLoadFragment) mall.getSupportFragmentManager().findFragmentById(container)).getRecyclerView();
        // The wait holds until the loaded list has exactly count rows, not at least count.
        ServerRule.await(() -> list.getAdapter() != null && ((BaseLoadMoreRecyclerAdapter<?, ?>) list.getAdapter()).getList().size() == count);
        // A fixed 720 by 1200 pass binds the visible holders, so the row lookups below find them.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        return list;
    }

    private static View row(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Positions outside the laid-out area have no holder and are skipped.
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && name.equals(text(holder.itemView, R.id.tv_productname))) return holder.itemView;
        }
        // Reaching this point means no bound row carries the name.
        throw new AssertionError("no row " + name);
    }

    /** In the exchange popup: picks the standard value shown at this position, then confirms. */
    private static void exchange(int tag) {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ViewGroup properties = (ViewGroup) popup.getContentView().findViewById(R.id.property_container);
        // Only the first property group is used; tag is the index of the value inside it.
        ViewGroup tags = (ViewGroup) properties.getChildAt(0).findViewById(R.id.property_layout);
        click(tags.getChildAt(tag));
        // bt_charge confirms the exchange with the chosen value.
        click(popup.getContentView().findViewById(R.id.bt_charge));
    }

    /**
     * With 500 coins only the mug is offered (its row opens the product's H5); the black one (450) is
     * exchanged and the coins drop to 50.
     */
    @Test
    public void mallExchangesCoinsForAProduct() {
        LemeiMallActivity mall = openMall();
        // With the filter on, exactly one product is offered.
        RecyclerView products = list(mall, R.id.show_fragment, 1);
        View mug = row(products, "星巴克马克杯");
        click(mug);
        android.content.Intent page = shadowOf(mall).getNextStartedActivity();
        assertEquals("cn.gz.iletao.ui.SpecialBrowserActivity", page.getComponent().getClassName());
        // The product page carries productSortId "1".
        assertEquals("1", page.getStringExtra("productSortId"));
        click(mug.findViewById(R.id.bt_do));
        exchange(1);
        // The result dialog appears after the server answers, hence the wait.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        click(done.getButton(DialogInterface.BUTTON_NEUTRAL));
        // 500 minus 450 leaves 50, shown on screen and stored in the account map.
        ServerRule.await(() -> "50".equals(text(mall, R.id.tv_user_money)));
        assertEquals(50, (int) user.get("coins"));
        List<Map<String, Object>> orders = server.server.legacy.orders;
        // The order records the buyer, the store "s1", the product "p2", one item and 450 coins.
        assertEquals(Store.map("buyerId", userId, "storeId", "s1", "productId", "p2", "productNum", 1, "coins", 450), orders.get(0));
    }

    /** Showing all goods (filter off) offers the T-shirt too, but the server refuses what the coins do not cover. */
    @Test
    public void exchangeBeyondTheCoinsIsRefused() {
        LemeiMallActivity mall = openMall();
        list(mall, R.id.show_fragment, 1);
        // The filter checkbox is toggled, after which two products are listed.
        click(mall.findViewById(R.id.cb_filter));
        RecyclerView products = list(mall, R.id.show_fragment, 2);
        click(row(products, "优衣库T恤").findViewById(R.id.bt_do));
        // The first value is chosen for the T-shirt.
        exchange(0);
        ServerRule.await(() -> "乐淘币不足".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the balance at 500 and creates no order.
        assertEquals(500, (int) user.get("coins"));
        assertTrue(server.server.legacy.orders.isEmpty());
    }

    /** A win (from the BLE shake game) is listed under the mall, opened and marked redeemed. */
    @Test
    public void winIsMarkedRedeemed() {
        // The seeded win has state 0 and belongs to the signed-in user, so it appears in the wins
        // list.
        server.server.legacy.wins.add(Store.map("_id", 7, "_gameid", 1, "_prizeid", 3, "_game_name", "摇一摇",
                "_prize_name", "咖啡券", "_state", 0, "_win_time", "2016-09-10 10:00", "_awarding_end_time", "2016-10-10",
                "_store_name", "星巴克", "_usrid", userId));
        LemeiMallActivity mall = openMall();
        // The wins list lives in R.id.container, apart from the products in show_fragment.
        RecyclerView wins = list(mall, R.id.container, 1);
        View row = wins.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("中奖时间：2016-09-10 10:00", text(row, R.id.prize_win_time));
        assertEquals("咖啡券 摇一摇 星巴克 2016-10-10", text(row, R.id.tv_prize_name) + " " + text(row, R.id.tv_game_name)
                + " " + text(row, R.id.tv_store_name) + " " + text(row, R.id.prize_awarding_end_time));
        click(row);
        MyWinDetailActivity detail = open(mall, MyWinDetailActivity.class);
        assertEquals("咖啡券", text(detail, R.id.quan_name));
        assertEquals("星巴克", text(detail, R.id.quan_level));
        // The detail shows the username after "ID:", not the numeric user id.
        assertEquals("ID:xiaoming", text(detail, R.id.quan_user_id));
        // The redeem button first asks through a CustomDialog; only its positive button sends the
        // request.
        click(detail.findViewById(R.id.activity_mywin_hexiao));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(ask instanceof CustomDialog);
        click(ask.findViewById(R.id.custom_dialog_positive));
        ServerRule.await(() -> "核销成功!".equals(ShadowToast.getTextOfLatestToast()));
        // Redeeming sets the win's _state from 0 to 1 on the server.
        assertEquals(1, server.server.legacy.wins.get(0).get("_state"));
        assertEquals("已核销", text(detail, R.id.activity_mywin_hexiao));
        // A second tap on a redeemed win only shows a toast.
        click(detail.findViewById(R.id.activity_mywin_hexiao));
        assertEquals("该奖券已核销", ShadowToast.getTextOfLatestToast());
    }

    /** More wins than a page: the first page is listed, and scrolling to its end appends the next. */
    @Test
    public void winsBeyondAPageLoadWhenScrolledToTheEnd() {
        // PAGE_SIZE + 1 wins are seeded, one more than a page, with names numbered from 1.
        for (int i = 1; i <= RefreshAndLoadFragment.PAGE_SIZE + 1; i++) {
            server.server.legacy.wins.add(Store.map("_id", i, "_prize_name", "咖啡券" + i, "_state", 0, "_usrid", userId));
        }
        LemeiMallActivity mall = openMall();
        // Only the first page is listed at first. Scrolling far past the end reaches the last row
        // and loads the next page.
        list(mall, R.id.container, RefreshAndLoadFragment.PAGE_SIZE).scrollBy(0, 100000);
        RecyclerView wins = list(mall, R.id.container, RefreshAndLoadFragment.PAGE_SIZE + 1);
        // Index 100 holds the 101st win, whose name was built with i = 101.
        assertEquals("咖啡券101", ((Win) ((BaseLoadMoreRecyclerAdapter<?, ?>) wins.getAdapter()).getList().get(100)).get_prize_name());
    }
}
