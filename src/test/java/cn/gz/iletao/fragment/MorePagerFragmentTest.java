/*
 * Drives the app's version check through Robolectric against the ServerRule's server, whose store
 * fields (newestVersion, updateMessage, updatePath) each test sets before acting. The first test
 * uses the More tab's manual check twice. With no newer version it expects a toast and no dialog.
 * With a newer one it follows the submit button into APKDownloadService, running the started
 * service by hand so its install intent can be inspected. The other two tests only start
 * ContainerActivity, which checks on its own, and wait for the update dialog that updateDialog()
 * picks out by its submit button.
 */
package cn.gz.iletao.fragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import cn.gz.iletao.R;
import cn.gz.iletao.ServerRule;
import cn.gz.iletao.SignedIn;
import cn.gz.iletao.ui.APKDownloadService;
import cn.gz.iletao.ui.ContainerActivity;

/** The More tab's update check, the main screen's own check at start, and the APK download (APKDownloadService). */
@RunWith(RobolectricTestRunner.class)
public class MorePagerFragmentTest {
    @Rule
    public ServerRule server = new ServerRule();

    /** The update dialog (public_updata_dialog) once it shows, or null. */
    private static Dialog updateDialog() {
        Dialog dialog = ShadowAlertDialog.getLatestDialog();
        // Requiring isShowing and the submit view keeps a dismissed dialog, or some other dialog,
        // from counting, so waits on this helper end only once the update dialog is up.
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.public_updata_submit) != null ? dialog : null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void moreSaysUpToDateThenOffersANewerVersionAndDownloadsItsApk() throws Exception {
        Activity main = Robolectric.buildActivity(ContainerActivity.class).setup().get();
        SignedIn.click(main, R.id.ll_more);
        // The app's own version, V1.3.7, is the baseline that the later store values 1.4.0, 1.3.8
        // and 1.3.10 all sort above.
        assertEquals("版本号 V1.3.7", ((TextView) main.findViewById(R.id.setting_about_version)).getText().toString());
        SignedIn.click(main, R.id.about_update);
        // The check answers asynchronously, so the test polls for the toast and only then confirms
        // that no dialog came with it.
        ServerRule.await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(updateDialog());

        // Raising the server's newest version makes the same button show the dialog instead, with
        // the server's update message as its content.
        server.server.store.newestVersion = "1.4.0";
        server.server.store.updateMessage = "新增消费头像";
        SignedIn.click(main, R.id.about_update);
        ServerRule.await(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("新增消费头像", text(dialog, R.id.public_updata_content));
        // Tapping submit dismisses the dialog and hands the download to APKDownloadService rather
        // than fetching in the activity.
        dialog.findViewById(R.id.public_updata_submit).performClick();
        assertFalse(dialog.isShowing());

        Application app = RuntimeEnvironment.getApplication();
        // getNextStartedService takes the recorded intent off the queue; its downloadUrl must be
        // the server base joined with the store's updatePath.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(APKDownloadService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.server.base() + server.server.store.updatePath, download.getStringExtra("downloadUrl"));
        // Robolectric records started services without running them, so the service is built from
        // that very intent and onStartCommand is invoked with flags 0 and start id 1.
        Robolectric.buildService(APKDownloadService.class, download).create().startCommand(0, 1);
        // The download completes off the main thread; peeking rather than taking lets the wait
        // leave the install intent for the next line.
        ServerRule.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file the install intent points at must hold exactly the APK bytes the server served.
        assertArrayEquals(server.server.person.apk, Files.readAllBytes(Paths.get(install.getData().getPath())));
    }

    @Test
    public void theMainScreenOffersANewerVersionAtStartAndLaterPutsItOff() {
        // 1.3.8 is one patch above 1.3.7, enough for the check ContainerActivity makes at start to
        // show the dialog with no tap.
        server.server.store.newestVersion = "1.3.8";
        Robolectric.buildActivity(ContainerActivity.class).setup();
        ServerRule.await(() -> updateDialog() != null);
        Dialog dialog = updateDialog();
        assertEquals("发现新版本", text(dialog, R.id.public_updata_title));
        assertEquals(server.server.store.updateMessage, text(dialog, R.id.public_updata_content));
        // Cancel (public_updata_cancle) only dismisses; the null next service confirms no download
        // was started.
        dialog.findViewById(R.id.public_updata_cancle).performClick();
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void versionPartsCompareAsNumbers() {
        // 1.3.10 is newer than 1.3.7 only when each dotted part is compared as a number; compared
        // as text, "10" sorts before "7", no dialog shows and the wait fails.
        server.server.store.newestVersion = "1.3.10";
        Robolectric.buildActivity(ContainerActivity.class).setup();
        ServerRule.await(() -> updateDialog() != null);
    }
}
