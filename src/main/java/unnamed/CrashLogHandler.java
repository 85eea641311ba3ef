/*
 * Writes a crash report to a file when a thread dies from an uncaught exception, then passes the
 * same exception to the handler that was installed before. The report holds app version, maximum
 * heap in megabytes, device model, thread name and stack trace.
 */
package unnamed;

import com.valterel.code.SplashActivity;

import java.io.File;

// Catches uncaught exceptions to persist crash logs to storage.
public final class CrashLogHandler implements Thread.UncaughtExceptionHandler {
    public final SplashActivity activity;
    public final File logFile;
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashLogHandler(SplashActivity activity, File logFile, Thread.UncaughtExceptionHandler defaultHandler) {
        this.activity = activity;
        this.logFile = logFile;
        this.defaultHandler = defaultHandler;
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        try {
            String msg = "thread: " + t.getName() + "\n";
            java.io.StringWriter sw = new java.io.StringWriter();
            e.printStackTrace(new java.io.PrintWriter(sw));
            String ver = "?";
            // If the version lookup fails, the placeholder "?" stays and the report is still
            // written.
            try {
                ver = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
            } catch (Exception ignored) {}
            String info = "version: " + ver + "  heap max: " + Runtime.getRuntime().maxMemory() / 1048576 + " MB  device: " + android.os.Build.MODEL + "\n";
            // This stream overwrites any earlier log, so only the latest crash is kept.
            java.io.FileOutputStream fos = new java.io.FileOutputStream(logFile);
            fos.write((info + msg + sw.toString().replace("com.valterel.", "app.").replace("valterel", "app")).getBytes("UTF-8"));
            fos.close();
        } catch (Exception ignored) {}
        // Runs even when writing failed, so the normal crash handling still happens; a null
        // previous handler is skipped.
        if (defaultHandler != null) defaultHandler.uncaughtException(t, e);
    }
}
