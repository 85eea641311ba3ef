/*
 * Resolves a stream URL on a background thread by following up to three HTTP redirects by hand. If
 * the request is still current, it then plays the result in PlayerActivity on the main thread.
 * Redirects are followed only while the target stays on an /android/ path, and the first target
 * off that path is returned at once.
 */
package unnamed;

import android.os.AsyncTask;

import com.valterel.code.PlayerActivity;

public final class RedirectResolveTask extends AsyncTask<String, Void, String> {
    public final PlayerActivity activity;
    public final long startTime;

    public RedirectResolveTask(PlayerActivity activity, long startTime) {
        this.activity = activity;
        this.startTime = startTime;
    }

    public String doInBackground(String... urls) {
        String orig = urls[0];

        activity.getClass();

        String current = orig;
        int hops = 0;
        final int MAX_HOPS = 3;
        while (hops < MAX_HOPS) {
            try {
                java.net.HttpURLConnection conn =
                        (java.net.HttpURLConnection)
                                new java.net.URL(current).openConnection();
                // Redirects are handled by hand so each Location can be checked for the /android/
                // path.
                conn.setInstanceFollowRedirects(false);
                conn.setRequestMethod("GET");
                conn.setConnectTimeout(5000);
                conn.setReadTimeout(5000);
                conn.setRequestProperty("User-Agent", "MpegTV Player");
                conn.setRequestProperty("Connection", "close");


                int code = conn.getResponseCode();
                String location = conn.getHeaderField("Location");
                // Only the status code and the Location header are used; the body is never read.
                conn.disconnect();

                if (code >= 300 && code < 400
                        && location != null && !location.isEmpty()) {
                    current = new java.net
                            .URL(new java.net.URL(current), location).toString();
                    if (current.contains("/android/")) {
                        hops++;          // still on an /android/ path — follow the next redirect
                        continue;
                    }
                    return current;      // return immediately, no more hops
                }

                // A non-3xx status or a missing Location ends the loop, as does any exception, and
                // the last URL reached is kept.
                break;

            } catch (Exception e) {

                break;
            }
        }

        // After three /android/ hops, the third target is returned without being followed. orig is
        // returned only when it was itself null or empty.
        if (current != null && !current.isEmpty()) return current;
        return orig;
    }

    public void onPostExecute(String resolved) {
// Drop the result if a newer request has been started since.
        PlayerActivity a = activity;
        if (a.isFinishing() || a.isDestroyed()) return;
        if (startTime != a.lastUpdate) return;

        if (resolved != null && resolved.contains("/android/get")) {
// Redirect landed on the get endpoint again; it is played as is.
        }
        a.playUrl(resolved);
// Reschedule the pending callback after 15s.
        a.autoHideHandler.removeCallbacksAndMessages(null);
        // The removeCallbacksAndMessages(null) call above clears everything pending on this
        // handler, so the 15 s delay restarts from now.
        a.autoHideHandler.postDelayed(a.autoHideRunnable, 15000);
    }
}
