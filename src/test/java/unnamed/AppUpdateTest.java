package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivityV2;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubs.LoginState;
import stubs.StandIns;
import stubs.UpdateDownloadStub;

/**
 * The app update from the home menu, against UpdateDownloadStub on the download host
 * that ApkDownloadTask names.
 */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    // The host written in ApkDownloadTask.
    private static final String HOST = "downloads.example";

    /**
     * Built fresh in setUp; every test starts its update flow from this screen.
     */
    private HomeActivityV2 home;
    /**
     * Serves the download host; tests read its download count, bytes sent and archive, and can
     * slow it down.
     */
    private UpdateDownloadStub stub;

    @Before
    public void setUp() throws Exception {
        StandIns.start();
        LoginState.beginBehindCheck(RuntimeEnvironment.getApplication());
        stub = new UpdateDownloadStub(RuntimeEnvironment.getApplication().getPackageName());
        // Requests for HOST now reach the stub instead of a real server.
        StandIns.proxy().register(HOST, stub);
        home = Robolectric.buildActivity(HomeActivityV2.class).setup().get();
    }

    @After
    public void tearDown() {
        // Undoes the registration, including the 503 handler that serverErrorIsReported registers
        // in its place.
        StandIns.proxy().unregister(HOST);
    }

    @Test
    public void withoutInstallPermissionTheDialogLeadsToTheSettings() {
        // With installs not allowed, the dialog must ask for the permission first; the last assert
        // checks that nothing was downloaded.
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(false);
        Dialog dialog = openUpdate();
        assertTrue(texts(dialog).contains(home.getString(R.string.upd_perm_msg)));
        clickText(dialog, home.getString(R.string.upd_open_settings));
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(home).getNextStartedActivity();
        // The settings page is opened for this app's own package only.
        assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", next.getAction());
        assertEquals("package:" + home.getPackageName(), next.getDataString());
        assertEquals(0, stub.downloads());
    }

    @Test
    public void downloadShowsProgressAndCancelRemovesThePartialFile() throws Exception {
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        // A slow stub keeps the download running long enough to see its progress, its partial file
        // and the cancel mid-transfer.
        stub.setSlow(true);
        Dialog dialog = openUpdate();
        ProgressBar bar = RemoteServerTest.find(dialog.getWindow().getDecorView(), ProgressBar.class);
        File apk = new File(home.getExternalFilesDir("updates"), "galaxy8k.apk");
        // Waiting for at least 5 percent means real numbers are shown, so the bar is checked as
        // determinate.
        assertTrue(StandIns.waitFor(() -> bar.getProgress() >= 5, 8000));
        assertFalse(bar.isIndeterminate());
        String shown = texts(dialog).toString();
        // The progress line gives the percent, then received and total megabytes, with an expected
        // total of 1.5 MB.
        assertTrue(shown, shown.matches(".*[0-9]+% – [0-9.]+ / 1\\.5 MB.*"));
        assertTrue(apk.exists());

        clickText(dialog, home.getString(R.string.cancel));
        assertFalse(dialog.isShowing());
        assertTrue(StandIns.waitFor(() -> !apk.exists(), 5000));
        // Fewer bytes sent than the archive holds shows that the cancel stopped the transfer
        // before it finished.
        assertTrue(stub.bytesSent() < stub.archive().length);
        // A cancel ends quietly: no error dialog follows.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void finishedDownloadFailingTheSignatureCheckIsRefused() throws Exception {
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        Dialog progress = openUpdate();
        File apk = new File(home.getExternalFilesDir("updates"), "galaxy8k.apk");
        // One full download completes, yet the file is deleted and no installer is started.
        Dialog result = awaitResult(progress);
        assertFalse(progress.isShowing());
        assertTrue(texts(result).toString(), texts(result).contains(home.getString(R.string.upd_invalid)));
        assertEquals(1, stub.downloads());
        assertFalse(apk.exists());
        assertEquals(null, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void serverErrorIsReported() throws Exception {
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        // Replaces the stub with a handler that answers every request with status 503 and a short
        // body.
        StandIns.proxy().register(HOST, ex -> {
            byte[] body = "unavailable".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(503, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        Dialog progress = openUpdate();
        Dialog result = awaitResult(progress);
        assertTrue(texts(result).toString(), texts(result).contains(
                home.getString(R.string.upd_http_error, 503, "https://" + HOST + "/download/app")));
    }

    @Test
    public void verifiedUpdateOpensTheInstallerThroughTheUpdatesProvider() throws Exception {
        // The step after a passed check (the stand-in's archive can never pass it here).
        File apk = new File(home.getExternalFilesDir("updates"), "galaxy8k.apk");
        apk.getParentFile().mkdirs();
        java.nio.file.Files.write(apk.toPath(), stub.archive());
        // Calls the install step directly with the file already in place, so no download and no
        // check run.
        KidsCatalogHelper.installApk(home, apk);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertNotNull(install);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The installer receives a content URI from the app's provider, whose authority is the
        // package name plus ".updates", with read access granted; it does not receive a file path.
        assertEquals("content", install.getData().getScheme());
        assertEquals(home.getPackageName() + ".updates", install.getData().getAuthority());
        assertTrue(install.getData().getPath().endsWith("/galaxy8k.apk"));
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        // The install step shows no dialog of its own.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    // ------------------------------------------------------------------ helpers

    /** Home menu: settings tile, then the update entry of the settings list. */
    private Dialog openUpdate() {
        home.findViewById(R.id.v2_tile_settings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog settings = ShadowDialog.getLatestDialog();
        clickText(settings, home.getString(R.string.settings_update));
        Dialog update = ShadowDialog.getLatestDialog();
        // The update dialog must be a new dialog that is showing, not the settings list that is
        // still on top.
        assertTrue(update != settings && update.isShowing());
        assertTrue(texts(update).contains(home.getString(R.string.upd_title)));
        return update;
    }

    /** The dialog that follows the progress dialog once the download task ends. */
    private static Dialog awaitResult(Dialog progress) throws InterruptedException {
        // Polls for up to 20 s for any dialog other than the progress one. On timeout, the error
        // lists the progress dialog's texts and the stack of any thread named "app-update", to
        // show where the download hung.
        if (!StandIns.waitFor(() -> ShadowDialog.getLatestDialog() != progress, 20000)) {
            StringBuilder where = new StringBuilder("no result; shown: " + texts(progress));
            for (Thread t : Thread.getAllStackTraces().keySet()) {
                if (t.getName().equals("app-update")) where.append("\n app-update at ").append(java.util.Arrays.toString(t.getStackTrace()));
            }
            throw new AssertionError(where.toString());
        }
        return ShadowDialog.getLatestDialog();
    }

    private static void clickText(Dialog dialog, String text) {
        // The one-element array lets the lambda keep the first match. Matching is by exact text,
        // unlike findText in RemoteServerTest, which matches by contains.
        View[] hit = new View[1];
        RemoteServerTest.walk(dialog.getWindow().getDecorView(), v -> {
            if (hit[0] == null && v instanceof TextView && ((TextView) v).getText().toString().equals(text)) hit[0] = v;
        });
        assertNotNull(text, hit[0]);
        hit[0].performClick();
        // Runs the work the click posted, such as dismissing or opening a dialog, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static java.util.List<String> texts(Dialog dialog) {
        return RemoteServerTest.texts(dialog.getWindow().getDecorView());
    }
}
