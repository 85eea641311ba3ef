/*
 * Checks SplashActivity under Robolectric. It must show the app's name and start LoginActivity
 * only after the main looper's clock moves, passing on the launch intent's history extras. A crash
 * report left in last_crash.txt is shown once in a dialog and then deleted. The default
 * uncaught-exception handler installed during setup writes such a report, with the exception type
 * and a rewritten package name.
 */
package com.valterel.code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;
import com.galaxy8k.iptv.R;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Test
    public void splashShowsItsNameThenHandsOverToLoginWithHistoryExtras() {
        Intent launch = new Intent(Intent.ACTION_MAIN).putExtra("INITIAL_HISTORY", true)
                .putExtra("INITIAL_MODE", 1).putExtra("INITIAL_HISTORY_CHN_ID", 42);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertEquals(splash.getString(R.string.app_name),
                ((TextView) splash.findViewById(R.id.splash_name)).getText().toString());
        // Nothing has started before the clock moves, so the hand-over is delayed.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // 1300 ms of clock is enough for the hand-over to have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1300));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // The fallback values differ from the values that were put, so a missing extra fails these
        // checks.
        assertTrue(next.getBooleanExtra("INITIAL_HISTORY", false));
        assertEquals(1, next.getIntExtra("INITIAL_MODE", 0));
        assertEquals(42, next.getIntExtra("INITIAL_HISTORY_CHN_ID", -1));
    }

    @Test
    public void savedCrashReportIsShownOnceThenGone() throws Exception {
        File crash = new File(RuntimeEnvironment.getApplication().getFilesDir(), "last_crash.txt");
        Files.write(crash.toPath(), "boom at app.Player".getBytes(StandardCharsets.UTF_8));

        Robolectric.buildActivity(SplashActivity.class).setup();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        // The report is deleted as soon as it is shown, so the next launch finds nothing to show.
        assertFalse(crash.exists());
        dialog.dismiss();

        // Clears the recorded dialog, so a dialog from the first launch cannot satisfy the null
        // check.
        ShadowDialog.reset();
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void uncaughtExceptionIsWrittenToCrashFile() throws Exception {
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            ActivityController<SplashActivity> c = Robolectric.buildActivity(SplashActivity.class).setup();
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            // The previous handler is restored before the call, so the installed one cannot stay
            // in place for later tests; finally restores it again.
            Thread.setDefaultUncaughtExceptionHandler(before);
            // Called directly, so the report is written without killing a thread.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("com.valterel.code.Broken"));
            File crash = new File(c.get().getFilesDir(), "last_crash.txt");
            String text = new String(Files.readAllBytes(crash.toPath()), StandardCharsets.UTF_8);
            assertTrue(text.contains("IllegalStateException"));
            // The package prefix "com.valterel.code" has to reach the report as "app.code", with
            // no "valterel" left.
            assertTrue(text.contains("app.code.Broken"));
            assertFalse(text.contains("valterel"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
