/*
 * Downloads an update APK over HTTP into apkFile and then passes the outcome to ApkVerifyTask on
 * the UI thread. run() does blocking network and file I/O itself and posts all UI work through
 * runOnUiThread: a DownloadProgressUpdater whenever the whole percentage changes, then one
 * ApkVerifyTask at the end. The one-element cancelled array is shared by reference with the
 * caller, so a cancel set elsewhere stops the copy between chunks. The error string stays null on
 * success and otherwise holds a localized message.
 */
package unnamed;

import android.app.Activity;
import android.widget.ProgressBar;

import com.galaxy8k.iptv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ApkDownloadTask implements Runnable {
    public final Activity activity;
    public final File apkFile;
    public final File cacheDir;
    /**
     * Only element 0 is used; it is read before each chunk is written and again after the loop, so
     * a cancel is seen mid-download.
     */
    public final boolean[] cancelled;
    public final ProgressDialogHolder progressDialog;
    public final ProgressBar progressBar;

    public ApkDownloadTask(File cacheDir, File apkFile, Activity activity, boolean[] cancelled,
                     ProgressBar progressBar, ProgressDialogHolder progressDialog) {
        this.cacheDir = cacheDir;
        this.apkFile = apkFile;
        this.activity = activity;
        this.cancelled = cancelled;
        this.progressBar = progressBar;
        this.progressDialog = progressDialog;
    }

    @Override
    public void run() {
        File cacheDir = this.cacheDir;
        File apkFile = this.apkFile;
        Activity activity = this.activity;
        boolean[] cancelled = this.cancelled;
        ProgressBar progressBar = this.progressBar;
        ProgressDialogHolder progressDialog = this.progressDialog;
        HttpURLConnection conn = null;
        String error = null;
        try {
            // Creates the cache directory if needed and removes any earlier download before a new
            // one is written.
            if (!cacheDir.exists()) cacheDir.mkdirs();
            if (apkFile.exists()) apkFile.delete();

            // Timestamp query parameter bypasses intermediate caches.
            String apiUrl = "https://downloads.example/download/app?t=" +
                    System.currentTimeMillis();
            URL url = new URL(apiUrl);
            conn = (HttpURLConnection) url.openConnection();
            // Caching is turned off on the connection and through both request headers, so a stale
            // copy is not returned.
            conn.setUseCaches(false);
            conn.setRequestProperty("Cache-Control", "no-cache");
            conn.setRequestProperty("Pragma", "no-cache");
            // A 15 s connect limit and a 30 s limit per read; when either expires an exception is
            // thrown and caught below as upd_failed.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(30000);

            int code = conn.getResponseCode();
            if (code == 200) {
                    // Stays -1 when the header is missing or not a number; parseLong throws in
                    // both cases and the exception is swallowed.
                    long contentLength = -1;
                try {
                    contentLength = Long.parseLong(conn.getHeaderField("Content-Length"));
                } catch (Exception ignored) {}

                long read = 0;
                    try (InputStream in = conn.getInputStream();
                     FileOutputStream out = new FileOutputStream(apkFile)) {
                    byte[] buf = new byte[65536];
                    // Starts at -1 so the first chunk posts an update. With an unknown length,
                    // percent stays -1, equals prev and no progress is ever posted.
                    int percent = -1;
                    int len;
                    while ((len = in.read(buf)) > 0) {
                        // The check comes after the read and before the write, so a chunk read
                        // after cancelling is dropped.
                        if (cancelled[0]) break;
                        out.write(buf, 0, len);
                        read += len;
                        int prev = percent;
                        // The multiplication is done in long, so large files don't overflow.
                        // Example: 10,000,000 bytes in 65,536-byte chunks gives 0 after the first
                        // chunk and 1 after the second, so roughly one post per percent.
                        percent = contentLength > 0 ? (int) (read * 100 / contentLength) : -1;
                        if (percent != prev) {
                            activity.runOnUiThread(new DownloadProgressUpdater(contentLength, progressBar,
                                    read, progressDialog, activity));
                        }
                    }
                }

                // A short count is an error only when the length was known and the user did not
                // cancel.
                if (!cancelled[0] && contentLength > 0 && read != contentLength) {
                    error = activity.getString(R.string.upd_incomplete);
                }
            } else {
                // Any status other than 200 is reported with its code.
                error = activity.getString(R.string.upd_http_error,
                        code, "https://downloads.example/download/app");
            }
        } catch (Exception e) {
            // Covers timeouts, I/O errors and any other failure before or during the copy.
            error = activity.getString(R.string.upd_failed);
        } finally {
            if (conn != null) conn.disconnect();
        }

        String finalError = error;
        // Runs whether the download succeeded, failed or was cancelled; ApkVerifyTask tells these
        // apart.
        activity.runOnUiThread(new ApkVerifyTask(activity, progressDialog,
                cancelled, apkFile, finalError));
    }
}
