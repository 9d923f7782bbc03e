/*
 * Checks each HTTP path the app uses by driving it through app code against the ServerRule's
 * server and reading that server's request log. The update check and the failing areas call go
 * through ContainerActivity, the photo list through MyPicActivity's Volley request. AsyncHttpUtil
 * is called directly, its callback's answer captured in an AtomicReference because it may arrive
 * on another thread. Each test waits with ServerRule.await instead of assuming when an answer
 * lands.
 */
package cn.gz.iletao.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.BuildConfig;
import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.activity.MyPicActivity;
import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.ui.ContainerActivity;
import standin.Store;
import standin.StandInServer;

/** Each of the app's HTTP transports, through a screen or API class of the app, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class TransportTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** api/* → IQTHttpRequestImp: the update check on the main screen offers a newer version. */
    @Test
    public void mainScreenOffersANewerVersion() {
        // 1.3.8 is newer than the app's version, so the start-up check shows the dialog; the
        // custom message proves the content came from this server's answer.
        server.server.store.newestVersion = "1.3.8";
        server.server.store.updateMessage = "新增区域TV";
        Robolectric.buildActivity(ContainerActivity.class).setup();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("新增区域TV", ((TextView) dialog.findViewById(R.id.public_updata_content)).getText().toString());
    }

    /** An error answer reaches the caller, which tells the user. */
    @Test
    public void failedAnswerIsShown() {
        // Every call to the areas route fails with status 503, which the app must turn into a
        // toast.
        server.server.route("/iletao/m/homepage/areas", call -> {
            throw new StandInServer.Failure(503, "down");
        });
        Robolectric.buildActivity(ContainerActivity.class).setup();
        // The expected toast is written as Unicode escapes; the log check confirms the request was
        // sent before it failed.
        ServerRule.await(() -> "\u7f51\u7edc\u672a\u8fde\u63a5".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(server.server.log.contains("POST /iletao/m/homepage/areas"));
    }

    /** Volley (GsonRequest over OkHttpStack): my photos, a GET with the request's fields as its query. */
    @Test
    public void volleyListsMyPhotos() {
        Role role = new Role();
        role.setUuid("u1");
        role.setUserId("42");
        BaseApplication.setRole(role);
        // Two shows: only the first belongs to user 42, the signed-in role's id.
        server.server.legacy.shows.add(Store.map("show_id", "7", "type_id", 2, "user_id", "42", "show_name", "合影", "urladd", "/media/p7.png"));
        server.server.legacy.shows.add(Store.map("show_id", "8", "type_id", 2, "user_id", "43", "show_name", "别人的", "urladd", "/media/p8.png"));
        MyPicActivity activity = Robolectric.buildActivity(MyPicActivity.class).setup().get();
        AtomicReference<RecyclerView> list = new AtomicReference<>();
        ServerRule.await(() -> {
            list.set(findRecycler(activity.getWindow().getDecorView()));
            // The RecyclerView is found by walking the view tree each poll, since it may not exist
            // yet, and the wait lasts until its adapter holds more than one item.
            return list.get() != null && list.get().getAdapter() != null && list.get().getAdapter().getItemCount() > 1;
        });
        // Written as 1 + 1: the single show of user 42 plus one further row; the show of user 43
        // must not add a third.
        assertEquals(1 + 1, list.get().getAdapter().getItemCount());
        assertTrue(server.server.log.contains("GET /api/Show/GetMyList"));
    }

    /** http/AsyncHttpUtil (Apache HttpClient): JSON in, JSON out; an error status still hands its body on. */
    @Test
    public void apacheClientPostsJsonAndReportsErrors() {
        Map<String, Object> params = new HashMap<>();
        params.put("currentVersion", "1.0");
        AtomicReference<Object[]> result = new AtomicReference<>();
        // Response and error code are stored together, so one null check tells when the callback
        // ran.
        IApiCallBack callBack = (url, cmd, response, errorCode) -> result.set(new Object[]{response, errorCode});
        AsyncHttpUtil.getData(RuntimeEnvironment.getApplication(), BuildConfig.SERVER + "/iletao/m/homepage/update", params, callBack);
        ServerRule.await(() -> result.get() != null);
        // Code 1 marks success, and data.neededUpdate is true for a current version of 1.0.
        assertEquals(1, result.get()[1]);
        assertEquals(true, ((JSONObject) result.get()[0]).optJSONObject("data").optBoolean("neededUpdate"));

        // Clearing the reference first makes the next wait see only the second answer.
        result.set(null);
        AsyncHttpUtil.getData(RuntimeEnvironment.getApplication(), BuildConfig.SERVER + "/iletao/m/nothing", params, callBack);
        ServerRule.await(() -> result.get() != null);
        // An unknown path yields code -1, yet the error body is still handed on, so its msg field
        // can be read.
        assertEquals(-1, result.get()[1]);
        assertNotNull(((JSONObject) result.get()[0]).optString("msg"));
    }

    /**
     * Depth-first search of the view tree returning the first RecyclerView found, or null when the
     * tree holds none.
     */
    private static RecyclerView findRecycler(android.view.View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findRecycler(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
