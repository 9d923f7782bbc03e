package cn.gz.iletao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.gson.Gson;

import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import cn.gz.iletao.base.BaseApplication;
import cn.gz.iletao.bean.Role;
import cn.gz.iletao.ui.ContainerActivity;
import standin.Store;

/** A user known to the stand-in and signed in as the app keeps it after login; the main tabs opened on the Me tab. */
public final class SignedIn {
    private SignedIn() {
    }

    /** Adds the user to the stand-in and keeps its Role as login does (BaseApplication and prefs "login"). */
    public static Map<String, Object> user(ServerRule server, String uuid) {
        Map<String, Object> user = Store.map("uuid", uuid, "userId", "7", "username", "", "nickname", "乐乐",
                "telephone", "13800000001", "avatar", "", "consumePicture", "", "sex", 1);
        server.server.store.users.put(uuid, user);
        // Turns the map into a Role by way of JSON; keys that match no Role field are dropped.
        Role role = new Gson().fromJson(new Gson().toJson(user), Role.class);
        // Sets both the static Role and the copy kept the way login keeps it.
        BaseApplication.setRole(role);
        BaseApplication.getInstance().setRoleMessage(role);
        return user;
    }

    /** The main tabs, on the Me tab, once it shows the nickname the stand-in holds (when signed in). */
    public static ActivityController<ContainerActivity> meTab(ServerRule server) {
        ActivityController<ContainerActivity> main = Robolectric.buildActivity(ContainerActivity.class).setup();
        click(main.get(), R.id.ll_person_Center);
        // When nobody is signed in, there is no nickname to wait for.
        if (BaseApplication.getRole() != null) {
            Object nickname = server.server.store.users.get(BaseApplication.getRole().getUuid()).get("nickname");
            TextView shown = (TextView) main.get().findViewById(R.id.person_center_nickname);
            ServerRule.await(() -> shown.getText().toString().equals(nickname));
        }
        return main;
    }

    /** A tap, then the main looper runs (ButterKnife takes one click per looper turn). */
    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Running the looper after each tap lets the next click through ButterKnife's
        // one-click-per-turn guard.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, built and shown. */
    public static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A missing intent or another screen fails with what was started instead.
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " but got " + intent);
        }
        // setup() runs the screen through create, start and resume, as the system would.
        return Robolectric.buildActivity(type, intent).setup();
    }
}
