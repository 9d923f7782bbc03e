/*
 * Drives the app under Robolectric as a guided tour. It picks a launcher activity from the
 * manifest, starts StandInServer at BuildConfig.SERVER, runs the app's clock, follows the
 * activities the app starts and clicks views by id. current, caller and opened record the shown
 * screen and the screen that opened it, so a finishing screen can hand its result back. shot
 * numbers the saved pictures in order. Screens and showing dialogs are drawn to 720×1280 PNGs
 * under target/tour, and their visible text is printed.
 */
package cn.gz.iletao;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

/**
 * Not a test: the README's start command. Starts a program from a launcher that the manifest declares
 * (-Dlauncher=SplashActivity or SplashScreen, default the first), lets its own timers and screen changes run
 * for -Dseconds (default 10), then clicks the views named in -Dclicks (ids, comma separated) one after the
 * other. Each screen reached is saved as target/tour/NN-Name.png and its visible text is printed.
 * The stand-in server (stubs/server) runs where BuildConfig.SERVER points for the whole tour.
 * Run: mvn -q test -Dtest=LaunchTour [-Dlauncher=...] [-Dclicks=...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTour {
    /**
     * Counter behind the NN in file names; it is incremented before use, so the first picture is
     * 01.
     */
    private int shot;
    /**
     * The screen that clicks are aimed at; follow replaces it, and so does a return to caller.
     */
    private Activity current;
    /** The screen that opened the current one, and the intent it opened it with. */
    private Activity caller;
    /**
     * Only one caller and intent pair is kept, so a return goes back a single level.
     */
    private Intent opened;

    @Test
    public void tour() throws Exception {
        String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
        // Matches an activity tag followed by an intent-filter and needs the LAUNCHER category
        // before that filter closes; the negative lookahead stops the match from running into a
        // later filter. Group 1 is the android:name value.
        Matcher m = Pattern.compile("<activity[^>]*android:name=\"([^\"]+)\"[^>]*>\\s*<intent-filter>(?:(?!</intent-filter>)[\\s\\S])*"
                + "android.intent.category.LAUNCHER").matcher(manifest);
        // An empty -Dlauncher matches every name through endsWith, so the first launcher in the
        // manifest wins.
        String wanted = System.getProperty("launcher", ""), launcher = null;
        while (m.find() && launcher == null) {
            if (m.group(1).endsWith(wanted)) launcher = m.group(1);
        }
        if (launcher == null) throw new IllegalArgumentException("no launcher " + wanted + " in the manifest");
        // A relative name such as .SplashActivity is completed with the app package before
        // Class.forName.
        if (launcher.startsWith(".")) launcher = "cn.gz.iletao" + launcher;
        new File("target/tour").mkdirs();
        // The server is up before the first screen sends requests, and finally stops it even when
        // the tour throws.
        StandInServer server = new StandInServer().start(BuildConfig.SERVER);
        try {
            run(launcher);
        } finally {
            server.stop();
        }
    }

    private void run(String launcher) throws Exception {
        Intent intent = new Intent(Intent.ACTION_MAIN).setClassName(RuntimeEnvironment.getApplication(), launcher);
        // setup runs create, start and resume and makes the window visible, so the first picture
        // shows a resumed screen.
        show(Robolectric.buildActivity(Class.forName(launcher).asSubclass(Activity.class), intent).setup().get());
        int seconds = Integer.getInteger("seconds", 10);
        // Two half-second steps per second: the default of 10 gives 20 steps, and each step
        // settles and then opens any activity started in the meantime.
        for (int i = 0; i < seconds * 2; i++) {
            settle(500);
            follow();
        }
        String clicks = System.getProperty("clicks", "");
        for (String id : clicks.split(",")) {
            // Skips the blanks left by a trailing comma, or by no -Dclicks at all.
            if (id.trim().isEmpty()) continue;
            // Ids are looked up by name in the resources of the screen that is current now, which
            // may change after each click.
            int resId = current.getResources().getIdentifier(id.trim(), "id", current.getPackageName());
            View view = current.findViewById(resId);
            System.out.println("== click " + id + (view == null ? " (not on this screen)" : ""));
            if (view == null) continue;
            view.performClick();
            settle(2000);
            // The click finished the screen, so its result code and data go to the caller with the
            // intent that opened it, much as onActivityResult would get them. The tour then
            // continues on the caller.
            if (current.isFinishing() && caller != null) {
                shadowOf(caller).receiveResult(opened, shadowOf(current).getResultCode(), shadowOf(current).getResultIntent());
                current = caller;
                settle(500);
            }
            // When the click opened a new screen, follow has already saved it; otherwise the
            // current screen is pictured again to show what the click changed.
            if (!follow()) snap(current.getWindow().getDecorView(), current.getClass().getSimpleName());
        }
    }

    /** Lets the app's clock run for ms, in real time too, so that the stand-in's answers arrive. */
    private static void settle(int ms) throws InterruptedException {
        // Each step advances the looper 100 ms and sleeps 50 ms of real time. A 500 ms settle is
        // therefore five steps and about 250 ms of wall time, which gives background threads a
        // chance to post their answers.
        for (int t = 0; t < ms; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    /** Opens the activity that the current one started, if any. */
    private boolean follow() throws Exception {
        // Each call takes one started intent off the queue; further queued starts are left to
        // later calls.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The latest dialog, if still showing, is pictured and then dismissed so it does not cover
        // later pictures.
        if (dialog != null && dialog.isShowing() && dialog.getWindow() != null) {
            snap(dialog.getWindow().getDecorView(), "Dialog");
            dialog.dismiss();
        }
        // Only intents with an explicit component are followed, since the class is loaded by name.
        if (next == null || next.getComponent() == null) return false;
        Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        caller = current;
        opened = next;
        show(Robolectric.buildActivity(cls, next).setup().get());
        return true;
    }

    private void show(Activity activity) throws Exception {
        current = activity;
        // Runs the messages already posted, so the picture shows the screen after its start-up
        // work.
        shadowOf(Looper.getMainLooper()).idle();
        snap(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void snap(View root, String name) throws Exception {
        // Measuring and laying out with EXACTLY at a fixed phone size makes the decor view fill
        // 720×1280, whatever display Robolectric reports.
        int w = 720, h = 1280;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // Transparent areas come out white rather than black in the PNG.
        bitmap.eraseColor(Color.WHITE);
        root.draw(new Canvas(bitmap));
        // %02d pads the count, so the third picture is 03-Name.png.
        String file = String.format("target/tour/%02d-%s.png", ++shot, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        StringBuilder text = new StringBuilder();
        collect((ViewGroup) root, root, text);
        // Nothing resets the toast record, so the latest toast of the run is printed again with
        // every later picture.
        CharSequence toast = ShadowToast.getTextOfLatestToast();
        System.out.println("== " + name + " -> " + file + "\n" + text + (toast == null ? "" : "[toast] " + toast + "\n"));
    }

    private static void collect(ViewGroup root, View view, StringBuilder text) {
        // A view that is not visible is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE) return;
        // The view's visible area, shifted by its scroll, is mapped into root coordinates. A view
        // lying entirely outside root's 0..width, 0..height box is dropped along with its
        // children.
        Rect rect = new Rect(view.getScrollX(), view.getScrollY(), view.getScrollX() + view.getWidth(), view.getScrollY() + view.getHeight());
        if (view != root) root.offsetDescendantRectToMyCoords(view, rect);
        if (!rect.intersect(0, 0, root.getWidth(), root.getHeight())) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            // Blank texts are skipped; the rest are listed depth-first, trimmed and indented by
            // two spaces.
            if (t != null && t.toString().trim().length() > 0) text.append("  ").append(t.toString().trim()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(root, group.getChildAt(i), text);
        }
    }
}
