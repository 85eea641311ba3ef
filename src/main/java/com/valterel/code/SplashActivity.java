/*
 * Gates startup on the app's signing certificate: the SHA-256 digest of each signature is compared
 * with an expected hex value built from two helper byte arrays, and the whole task stack is closed
 * when none matches. After that check it installs a process-wide crash handler writing to
 * last_crash.txt. A report left by an earlier run is read, deleted and shown once in a dialog. The
 * logo animation plays, and four delayed tasks at 250, 500, 650 and 1200 ms drive the rest of the
 * screen. All of these tasks go through mainHandler, which onDestroy clears.
 */
package com.valterel.code;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galaxy8k.iptv.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.security.MessageDigest;

import unnamed.ViewAnimationTask;
import unnamed.CrashLogHandler;
import unnamed.KidsCatalogHelper;
import unnamed.RemoteServer;
import unnamed.TaskRunnable3;

// شاشة السابلاش: تحقق أمني لتوقيع الحزمة وإظهار تقرير الكراش المسجل سابقاً
// ═══════════════════════════════════════════════════
public class SplashActivity extends Activity {
    public static final int DEFAULT_FLAG = 0;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override public final void attachBaseContext(Context base) {
        // The base context is replaced with the helper's result before the activity loads any
        // resources.
        super.attachBaseContext(KidsCatalogHelper.applyLocaleAndFontScale(base, Float.MAX_VALUE));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RemoteServer.registerLifecycle(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        // --- التحقق من التوقيع عند بدء التطبيق ---
        try {
            byte[][] sigBytes = KidsCatalogHelper.getSignatureBytes(this);
            // When the helper returns null or an empty array, the comparison is skipped and
            // startup continues.
            if (sigBytes != null && sigBytes.length > 0) {
                // Reassemble expected signature from XOR-obfuscated masks
                byte[] expBytes = new byte[32];
                for (int i = 0; i < 32; i++) {
                    // Each expected byte is the XOR of the bytes at the same index in the two
                    // helper arrays, so both arrays must hold at least 32 entries.
                    expBytes[i] = (byte) (KidsCatalogHelper.xorMaskG[i] ^ KidsCatalogHelper.xorMaskH[i]);
                }
                StringBuilder expHexBuilder = new StringBuilder();
                for (int i = 0; i < 32; i++) {
                    // Character.forDigit yields lowercase hex, and both strings are built the same
                    // way, so a plain equals comparison is enough.
                    expHexBuilder.append(Character.forDigit((expBytes[i] >> 4) & 0xF, 16));
                    expHexBuilder.append(Character.forDigit(expBytes[i] & 0xF, 16));
                }
                String expHex = expHexBuilder.toString();
                MessageDigest digest = MessageDigest.getInstance("SHA-256");
                boolean match = false;
                for (byte[] sigByte : sigBytes) {
                    byte[] raw = digest.digest(sigByte);
                    StringBuilder hexBuilder = new StringBuilder();
                    for (byte b : raw) {
                        hexBuilder.append(Character.forDigit((b >> 4) & 0xF, 16));
                        hexBuilder.append(Character.forDigit(b & 0xF, 16));
                    }
                    String fp = hexBuilder.toString();
                    // One matching signature is enough; the loop stops at the first match.
                    if (expHex.equals(fp)) { match = true; break; }
                }
                if (!match) {
                    // finishAffinity closes this activity and the ones below it in the task, and
                    // the return skips all remaining setup.
                    finishAffinity();
                    return;
                }
            }
        } catch (Throwable ignored) {}
        // --- نهاية فحص التوقيع ---

        // ── التقاط أي استثناء غير معالج وحفظه في ملف قبل إغلاق التطبيق ──
        final Thread.UncaughtExceptionHandler defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        final File crashFile = new File(getFilesDir(), "last_crash.txt");
        // The previous default handler is passed on, so the new handler can hand control to it
        // after writing the file.
        Thread.setDefaultUncaughtExceptionHandler(new CrashLogHandler(this, crashFile, defaultHandler));
        // ── عرض تقرير كراش سابق بعد التحقق من التوقيع ──
        try {
            if (crashFile.exists() && crashFile.length() > 0) {
                RandomAccessFile raf = new RandomAccessFile(crashFile, "r");
                // At most 4000 bytes are read; a 10000-byte report shows only its first 4000
                // bytes.
                int toRead = (int) Math.min(raf.length(), 4000L);
                byte[] buf = new byte[toRead];
                raf.readFully(buf);
                raf.close();
                String crashText = new String(buf, "UTF-8");
                // The file is deleted before the dialog is shown, so each report appears once even
                // if the dialog is dismissed or the screen is recreated.
                crashFile.delete(); // احذف الملف بعد القراءة
                new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.crash_report_title))
                    .setMessage(crashText)
                    .setPositiveButton(getString(R.string.ok), null)
                    .setCancelable(true)
                    .show();
            }
        } catch (Exception ignored) {}

        ImageView logo    = findViewById(R.id.splash_logo);
        TextView  name    = findViewById(R.id.splash_name);
        TextView  tagline = findViewById(R.id.splash_tagline);
        ProgressBar pb    = findViewById(R.id.splash_progress);
        // Logo animation: fade + scale + rotate
        AnimationSet set = new AnimationSet(true);
        // The set shares its interpolator, so all three animations speed up and slow down
        // together.
        set.setInterpolator(new AccelerateDecelerateInterpolator());

        AlphaAnimation alpha  = new AlphaAnimation(0f, 1f);
        alpha.setDuration(800);
        ScaleAnimation scale  = new ScaleAnimation(0.3f, 1f, 0.3f, 1f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(800);
        // The logo turns 390 degrees in total, from -30 to 360, around its center, and finishes
        // 100 ms after the fade and scale.
        RotateAnimation rot   = new RotateAnimation(-30f, 360f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rot.setDuration(900);

        set.addAnimation(alpha);
        set.addAnimation(scale);
        set.addAnimation(rot);
        logo.startAnimation(set);

        // مهام متتابعة لعناصر الشاشة
        mainHandler.postDelayed(new ViewAnimationTask(name,    2), 250L);
        mainHandler.postDelayed(new ViewAnimationTask(tagline, 3), 500L);
        mainHandler.postDelayed(new TaskRunnable3(pb, 8), 650L);

        // This last task runs at 1200 ms, after the 900 ms logo animation has ended.
        mainHandler.postDelayed(new TaskRunnable3(this, 9), 1200L);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Clearing every pending callback stops the delayed tasks from running on a destroyed
        // activity.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
