package cn.gz.iletao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;

import standin.StandInServer;

/**
 * Runs the stand-in server (stubs/server) where BuildConfig.SERVER points, for one test, and starts the test as a
 * new process would: Robolectric keeps static fields between tests, so the app's static caches (the tab fragments,
 * the signed-in Role, the older program's user and game address) are cleared first.
 * {@link #await} lets the app's background requests finish and their answers reach the main looper.
 */
public class ServerRule extends ExternalResource {
    public StandInServer server;

    @Override
    protected void before() throws Throwable {
        // Pairs of class name and static field, set to null by reflection; if one is renamed,
        // NoSuchFieldException fails every test before it runs.
        String[][] caches = {{"cn.gz.iletao.fragment.PersonCenterFragment", "fragment"},
                {"cn.gz.iletao.fragment.CommentPageFragment", "fragment"},
                {"cn.gz.iletao.base.BaseApplication", "role"}, {"cn.gz.iletao.net.remote.ILeMeiBoService", "QJXBUrl"}};
        cn.gz.iletao.fragment.PersonCenterFragment.isRefresh = false;
        cn.gz.iletao.ui.setting.PersonaCenterActivity.isRefresh = false;
        for (String[] cache : caches) {
            java.lang.reflect.Field field = Class.forName(cache[0]).getDeclaredField(cache[1]);
            field.setAccessible(true);
            field.set(null, null);
        }
        // The user name and id are reset as well, because they are kept statically too.
        cn.gz.iletao.utils.Constant.setUsername("");
        cn.gz.iletao.utils.Constant.setUserid("");
        // Started last: if a reset above throws, after() is not run, and no server is left
        // running.
        server = new StandInServer().start(BuildConfig.SERVER);
    }

    @Override
    protected void after() {
        server.stop();
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void await(BooleanSupplier condition) {
        // The condition is checked after each 50 ms of looper time; the 20 ms real sleeps let
        // background requests finish.
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for the app");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
