/*
 * Tests the map screen, MainActivity, which openMap reaches from ContainerActivity's map button
 * and treats as ready once its result list holds stores. Position and spoken input come from
 * system properties set before and cleared after each test, and BaseApplication.latLng is reset so
 * the location is read afresh. Helpers reduce the result list and the AMap's on-screen markers to
 * strings for comparison with store names. The tests cover the first-run guide, opening from an H5
 * address, text, price and spoken searches with their history, a shake recommendation, the indoor
 * map with the parked car, and going back to the originating tab.
 */
package cn.gz.iletao.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.base.BaseApplication;

/** The map screen, opened from the map tab, with the user standing in 天河城商圈. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {
    @Rule
    public ServerRule server = new ServerRule();

    @Before
    public void standInTianhe() {
        // Coordinates inside the 天河城 area; nulling latLng keeps a location cached by an earlier
        // test from being used.
        System.setProperty("amap.latitude", "23.1377");
        System.setProperty("amap.longitude", "113.3244");
        BaseApplication.latLng = null;
    }

    @After
    public void silence() {
        // Clearing the properties stops one test's position or spoken phrase from reaching the
        // next.
        System.clearProperty("amap.latitude");
        System.clearProperty("amap.longitude");
        System.clearProperty("iflytek.speech");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** From the tabs, on the given tab, to the map; the map has shown its area's stores. */
    private static MainActivity openMap(ContainerActivity tabs, int tab) {
        // A negative tab skips selecting one, so the map opens from whichever tab is current.
        if (tab >= 0) {
            tabs.findViewById(tab).performClick();
            idle();
        }
        tabs.findViewById(R.id.ll_amap).performClick();
        idle();
        // The map button only starts an intent, so MainActivity is built from that intent to
        // receive its extras.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        MainActivity map = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        // At least one result means the area's stores have loaded.
        ServerRule.await(() -> results(map).size() > 0);
        return map;
    }

    private static MainActivity openMap() {
        return openMap(Robolectric.buildActivity(ContainerActivity.class).setup().get(), -1);
    }

    private static List<String> results(Activity map) {
        ListView list = (ListView) map.findViewById(R.id.map_result_list);
        List<String> names = new ArrayList<>();
        // Items are turned into text with String.valueOf, so results are compared by their
        // toString form.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(String.valueOf(list.getAdapter().getItem(i)));
        return names;
    }

    private static List<String> markers(Activity map) {
        AMap aMap = ((MapView) map.findViewById(R.id.map)).getMap();
        List<String> titles = new ArrayList<>();
        // Only markers currently on screen are collected, by title.
        for (Marker marker : aMap.getMapScreenMarkers()) titles.add(marker.getTitle());
        return titles;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void guideStepsThroughOnceAndTheMapShowsTheAreaStores() {
        MainActivity map = openMap();
        // The guide shows its four images in turn; pressing next on the fourth hides it and the
        // next button.
        for (int hud : new int[]{R.id.iv_hud_1, R.id.iv_hud_2, R.id.iv_hud_3, R.id.iv_hud_4}) {
            assertEquals(View.VISIBLE, map.findViewById(hud).getVisibility());
            map.findViewById(R.id.bt_hud_next).performClick();
            idle();
        }
        assertEquals(View.GONE, map.findViewById(R.id.iv_hud_4).getVisibility());
        assertEquals(View.GONE, map.findViewById(R.id.bt_hud_next).getVisibility());

        assertEquals("天河城商圈", text(map, R.id.map_title));
        assertEquals(List.of("天河城百货", "运动鞋专卖店", "时尚女装"), results(map));
        // The building marker may land after the store list, so it is awaited; every listed store
        // must also have a marker.
        ServerRule.await(() -> markers(map).contains("天河城购物中心"));
        assertTrue(markers(map).containsAll(results(map)));
        assertEquals("1", ((BaseApplication) map.getApplication()).getAreaId());

        // A second open shows no guide, so having seen it is remembered across opens.
        MainActivity again = openMap();
        assertEquals(View.GONE, again.findViewById(R.id.iv_hud_1).getVisibility());
    }

    @Test
    public void anAddressFromAnH5PageOpensItsAreaWithTheSiteMarked() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
        // An address from an H5 page arrives as site coordinates, the fromWebview flag and area id
        // 2, which brings that area's own title and stores.
        intent.putExtra("siteLongitude", 113.2699).putExtra("siteLatitude", 23.1255)
                .putExtra("fromWebview", true).putExtra("areaId", "2");
        MainActivity map = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        ServerRule.await(() -> results(map).size() > 0);
        assertEquals("北京路商圈", text(map, R.id.map_title));
        assertEquals(List.of("北京路皮鞋店", "老字号茶庄"), results(map));
        Marker site = ((MapView) map.findViewById(R.id.map)).getMap().getMapScreenMarkers().get(0);
        // LatLng takes latitude first, so the extras 23.1255 and 113.2699 appear in that order
        // here.
        assertEquals(new LatLng(23.1255, 113.2699), site.getPosition());
    }

    /**
     * Clears the bottom message before searching so the wait can tell when this search's own
     * message has been written.
     */
    private static void search(MainActivity map, String keyword) {
        ((TextView) map.findViewById(R.id.map_search_edit)).setText(keyword);
        ((TextView) map.findViewById(R.id.map_bottom_message)).setText("");
        map.findViewById(R.id.map_search).performClick();
        ServerRule.await(() -> !text(map, R.id.map_bottom_message).isEmpty());
    }

    @Test
    public void textSearchListsTheStoresOfMatchingGoodsAndKeepsTheHistory() {
        MainActivity map = openMap();
        // 连衣裙 matches goods only in 时尚女装, so list and markers narrow to that store; 帐篷 matches
        // nothing, empties the list and shows the not-found message.
        search(map, "连衣裙");
        assertEquals(List.of("时尚女装"), results(map));
        assertTrue(markers(map).contains("时尚女装"));
        assertTrue(!markers(map).contains("天河城百货"));
        search(map, "帐篷");
        assertEquals(List.of(), results(map));
        assertEquals("没有找到相关店铺", text(map, R.id.map_bottom_message));

        server.server.stop(); // so that the map opened again keeps what it shows from before
        // Built without an intent, the reopened map shows the last message again, and the failed
        // load toasts once the server is stopped.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("没有找到相关店铺", text(again, R.id.map_bottom_message));
        ServerRule.await(() -> "网络未连接".equals(ShadowToast.getTextOfLatestToast()));
        // The history lists the newest keyword first: 帐篷, then 连衣裙.
        assertEquals(List.of("帐篷", "连衣裙"), ((BaseApplication) map.getApplication()).getHistoricalRecord());
        AutoCompleteTextView edit = (AutoCompleteTextView) again.findViewById(R.id.map_search_edit);
        assertEquals(2, edit.getAdapter().getCount());
        // The search field's suggestions come from that history in the same order.
        assertEquals("连衣裙", edit.getAdapter().getItem(1));
    }

    @Test
    public void aPriceRangeAloneFindsTheStoresWithGoodsInIt() {
        MainActivity map = openMap();
        map.findViewById(R.id.view_price).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        // The max hint shows the highest price on offer, 1999.
        assertEquals("最高 1999", ((EditText) dialog.findViewById(R.id.map_range_max)).getHint().toString());
        ((EditText) dialog.findViewById(R.id.map_range_min)).setText("300");
        ((EditText) dialog.findViewById(R.id.map_range_max)).setText("500");
        ((TextView) map.findViewById(R.id.map_bottom_message)).setText("");
        // Confirming 300 to 500 searches by price alone with no keyword; only 运动鞋专卖店 has goods in
        // that range, and the price button then shows the range.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ServerRule.await(() -> !text(map, R.id.map_bottom_message).isEmpty());
        assertEquals("价格 300-500", text(map, R.id.view_price));
        assertEquals(List.of("运动鞋专卖店"), results(map));
    }

    private static void say(MainActivity map, String phrase) {
        // The phrase is read from this property when the voice button is tapped; idling lets the
        // recognition result be handled before returning.
        System.setProperty("iflytek.speech", phrase);
        map.findViewById(R.id.map_voice).performClick();
        idle();
    }

    @Test
    public void spokenPhraseWithoutGoodsIsAskedAboutThenPriceRangeSearches() {
        MainActivity map = openMap();
        // A price range with no goods is answered with a question rather than a search.
        say(map, "100到200");
        ServerRule.await(() -> text(map, R.id.map_voice_hint).equals("您需要什么商品？"));

        // Adding goods to the same range searches: the range goes to the price button, 鞋 to the
        // search field and history, and the server's phrase log shows both phrases in order.
        say(map, "100到200的鞋");
        ServerRule.await(() -> text(map, R.id.map_bottom_message).equals("找到2家店铺"));
        assertEquals(List.of("运动鞋专卖店", "时尚女装"), results(map));
        assertEquals("价格 100-200", text(map, R.id.view_price));
        assertEquals("鞋", text(map, R.id.map_search_edit));
        assertEquals(List.of("鞋"), ((BaseApplication) map.getApplication()).getHistoricalRecord());
        assertEquals(List.of("100到200", "100到200的鞋"), server.server.map.phrases);
    }

    @Test
    public void goodsNamedFirstAreAskedForPriceAndDiscount() {
        MainActivity map = openMap();
        // Naming goods without price or discount is answered with a question about both; an empty
        // phrase shows the no-speech hint with error 10118.
        say(map, "我想买连衣裙");
        ServerRule.await(() -> text(map, R.id.map_voice_hint).startsWith("您需要多少价格和折扣的连衣裙"));
        say(map, "");
        assertEquals("您好像没有说话哦 (error 10118)", text(map, R.id.map_voice_hint));
    }

    /**
     * Two accelerometer readings far enough apart to count as a shake, exactly 100 ms apart: the clock is moved without
     * running the looper, where an animation (an image's fade-in) would stretch the gap past a shake.
     */
    static void shake(SensorManager sensors, Sensor accelerometer) {
        // Readings of 0 and then 30 on every axis form one jump large enough to count as a shake.
        for (float v : new float[]{0, 30}) {
            shadowOf(sensors).sendSensorEventToListeners(
                    SensorEventBuilder.newBuilder(accelerometer, new float[]{v, v, v}).build());
            SystemClock.sleep(100);
        }
        // The looper runs only after both readings, so the shake is handled once the pair is
        // complete.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void shakeRecommendsTheMostPopularStoresNearby() {
        SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
        // The accelerometer is created and added before the map opens, so it is present when the
        // screen looks for it.
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf(sensors).addSensor(accelerometer);
        MainActivity map = openMap();
        shake(sensors, accelerometer);
        ServerRule.await(() -> text(map, R.id.map_bottom_message).startsWith("为您推荐"));
        // Recommendations are ordered by popularity, which differs from the area's default list
        // order.
        assertEquals(List.of("时尚女装", "运动鞋专卖店", "天河城百货"), results(map));
        assertEquals("为您推荐3家店铺", text(map, R.id.map_bottom_message));
    }

    @Test
    public void indoorMapSearchesTheBuildingAndKeepsTheParkedCar() {
        MainActivity map = openMap();
        ServerRule.await(() -> markers(map).contains("天河城购物中心"));
        MapView mapView = (MapView) map.findViewById(R.id.map);
        // The building marker is found by the index of its title, as titles are collected in
        // screen-marker order.
        Marker building = mapView.getMap().getMapScreenMarkers().get(markers(map).indexOf("天河城购物中心"));
        // zoomed in, the building is apart from the stores beside it
        mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(building.getPosition(), 19f));
        // The marker's position is projected to screen pixels at zoom 19, and a down then up touch
        // there taps it.
        Point at = mapView.getMap().getProjection().toScreenLocation(building.getPosition());
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            mapView.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at.x, at.y, 0));
        }
        // Tapping the building switches to its indoor stores and retitles the screen.
        ServerRule.await(() -> results(map).equals(List.of("天河城百货", "时尚女装")));
        assertEquals("天河城购物中心", text(map, R.id.map_title));

        map.findViewById(R.id.map_car).performClick();
        // Recording the car stores a JSON message holding the building's indoor map id, 1001.
        assertTrue(((BaseApplication) map.getApplication()).getCarMessage().contains("\"ipalMapId\":1001"));
        assertEquals("已记录停车位置：天河城购物中心", text(map, R.id.map_bottom_message));

        // Back from the indoor view returns to the area view instead of finishing the activity.
        map.findViewById(R.id.main_back).performClick();
        idle();
        assertEquals("天河城商圈", text(map, R.id.map_title));
        assertTrue(!map.isFinishing());
    }

    @Test
    public void backReturnsToTheTabItCameFrom() {
        ContainerActivity tabs = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        // Opened from the personal center tab, back finishes the map and the tabs show that page
        // again.
        MainActivity map = openMap(tabs, R.id.ll_person_Center);
        map.findViewById(R.id.main_back).performClick();
        idle();
        assertTrue(map.isFinishing());
        assertEquals(ContainerActivity.PERSONAL_CENTER_PAGE, ((ViewPager) tabs.findViewById(R.id.id_viewpager)).getCurrentItem());
    }
}
