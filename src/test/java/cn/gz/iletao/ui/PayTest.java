/*
 * Drives the H5 order page through the pay screen and back under Robolectric, against the fake
 * server that ServerRule holds. Each test signs in and opens the unpaid-orders page. It follows an
 * order's pay link and builds PayActivity from the intent that the page started for a result. It
 * then hands PayActivity's result code and intent back to the page with receiveResult, and reads
 * the page's onPay answer from the last URL its WebView loaded. Checks cover both the screen
 * (amount, pay ways, toasts, finishing) and the fake server's orders and payments lists.
 */
package cn.gz.iletao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.ui.login.LoginActivity;
import cn.gz.iletao.ui.pay.PayActivity;
import cn.gz.iletao.ui.setting.PersonaCenterActivity;

/** Paying an H5 order (bridge command 10011): the answer goes back to the page. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * The rule supplies the fake server, whose server.server.browser lists of orders and payments
     * are read after each step.
     */
    @Rule
    public ServerRule server = new ServerRule();

    @After
    public void signOut() {
        // Role is static state on BaseApplication, so resetting it stops one test's sign-in from
        // carrying into the next.
        BaseApplication.setRole(null);
    }

    /** The order page, and the pay screen its "去支付" link for the order opens. */
    private static ShadowActivity.IntentForResult payFromOrders(SpecialBrowserActivity orders, String orderNo) throws Exception {
        // The tapped fragment is built as "orderNo":"<orderNo>", so the link is picked by the
        // order number in its JSON data.
        H5.tap(SpecialBrowserTest.web(orders), "\"orderNo\":\"" + orderNo + "\"");
        // Taking the started-for-result entry keeps the intent and request that receiveResult
        // needs later in the test.
        ShadowActivity.IntentForResult pay = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName(), pay.intent.getComponent().getClassName());
        return pay;
    }

    private static JSONObject answer(SpecialBrowserActivity page) throws Exception {
        String js = SpecialBrowserTest.loaded(page);
        // Passing js as the message shows the actual URL when the shape check fails.
        assertTrue(js, js.startsWith("javascript:onPay(") && js.endsWith(")"));
        // The 17 characters of "javascript:onPay(" and the closing parenthesis are cut off,
        // leaving only the JSON argument.
        return new JSONObject(js.substring("javascript:onPay(".length(), js.length() - 1));
    }

    @Test
    public void anOrderPaidWithAlipayOrBySimulationComesBackUnpaidToThePage() throws Exception {
        H5.signIn(server);
        // The page's parameters travel as JSON in the data query value.
        SpecialBrowserActivity orders = SpecialBrowserTest.open("order/stay_list.html?data={\"uuid\":\"u-h5\",\"status\":\"unpay\"}");
        ShadowActivity.IntentForResult toPay = payFromOrders(orders, "T20160001");

        // setup() takes the screen through create, start and resume, so it begins loading its pay
        // ways.
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay.intent).setup().get();
        assertEquals("128.00元", ((TextView) pay.findViewById(R.id.pay_money)).getText().toString());
        RadioGroup ways = (RadioGroup) pay.findViewById(R.id.pay_rg);
        // The pay ways arrive asynchronously, so the test waits for both radio buttons before
        // reading their labels.
        ServerRule.await(() -> ways.getChildCount() == 2);
        assertEquals("支付宝", ((RadioButton) ways.getChildAt(0)).getText().toString());
        assertEquals("微信支付", ((RadioButton) ways.getChildAt(1)).getText().toString());
        assertEquals(1, ways.getCheckedRadioButtonId());
        // 模拟支付 settles no priced order: refused, the order stays unpaid
        pay.findViewById(R.id.pay_more).performClick();
        // Only a toast shows the refusal; the unchanged order status and the empty payment log
        // confirm that nothing was settled.
        ServerRule.await(() -> "请求失败,请等下重试!".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("unpay", server.server.browser.orders.get(0).get("status"));
        assertTrue(server.server.browser.payments.isEmpty());
        // Submitting with the default way logs one payment attempt with paytype "1" and state
        // "unpaid", then toasts the failure and finishes the screen.
        pay.findViewById(R.id.pay_submit).performClick();
        ServerRule.await(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        ServerRule.await(pay::isFinishing);
        assertEquals(Map.of("orderNo", "T20160001", "paytype", "1", "salePrice", "128.00", "state", "unpaid"),
                server.server.browser.payments.get(0));

        // Returns the pay screen's result to the order page, as the activity-result path would.
        shadowOf(orders).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        JSONObject answer = answer(orders);
        assertFalse(answer.getBoolean("success"));
        assertEquals("u-h5", answer.getJSONObject("data").getString("uuid"));
        // The answer carries the order's id "101", not its number T20160001, and still reports
        // success false.
        assertEquals("101", answer.getJSONObject("data").getString("orderId"));
        // after a pay answer, back leaves the page for the personal center
        orders.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // next also asserts that the started screen is the personal center.
        SpecialBrowserTest.next(orders, PersonaCenterActivity.class);
    }

    @Test
    public void aFreeOrderIsPaidBySimulationAndAShopWithoutOnlinePaySaysSo() throws Exception {
        H5.signIn(server);
        SpecialBrowserActivity orders = SpecialBrowserTest.open("order/stay_list.html?data={\"uuid\":\"u-h5\",\"status\":\"unpay\"}");
        // T20160002 is the second order on the page, the one the fake server prices as free.
        ShadowActivity.IntentForResult toPay = payFromOrders(orders, "T20160002");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class, toPay.intent).setup().get();
        // No tap is needed: once set up, the screen settles the free order by itself and finishes.
        ServerRule.await(pay::isFinishing);
        // orders.get(1) is the second order in the fake server's list, the one just paid.
        assertEquals("paid", server.server.browser.orders.get(1).get("status"));
        assertEquals("paid", server.server.browser.payments.get(0).get("state"));
        shadowOf(orders).receiveResult(toPay.intent, shadowOf(pay).getResultCode(), shadowOf(pay).getResultIntent());
        assertEquals("102", answer(orders).getJSONObject("data").getString("orderId"));
        // After the payment, no link left on the page names T20160002.
        for (String[] link : H5.links(SpecialBrowserTest.web(orders))) assertFalse(link[0].contains("T20160002"));

        // an order of a shop that takes no online payment
        Intent order = new Intent().putExtra("orderId", "103").putExtra("orderNo", "T20160003")
                .putExtra("storeId", "2").putExtra("salePrice", "30.00").putExtra("productInfo", "茶叶");
        // The intent is built by hand with the extras the pay screen reads; storeId "2" is the
        // shop that takes no online payment.
        pay = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        Button submit = (Button) pay.findViewById(R.id.pay_submit);
        // The submit label changes only after the shop's pay ways load, hence the wait.
        ServerRule.await(() -> "暂不支持在线支付".equals(submit.getText().toString()));
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_no_way).getVisibility());
        assertEquals("该店铺暂不支持在线支付", ShadowToast.getTextOfLatestToast());

        // a session the server no longer knows is sent to the login screen
        server.server.store.users.clear();
        PayActivity expired = Robolectric.buildActivity(PayActivity.class, order).setup().get();
        // peek leaves the start queued, so the next line can still take and check it.
        ServerRule.await(() -> shadowOf(expired).peekNextStartedActivityForResult() != null);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(expired).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }
}
