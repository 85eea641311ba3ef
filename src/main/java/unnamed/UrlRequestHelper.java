/*
 * Static one-line helpers, each applying a single setting to an android.net.http
 * UrlRequest.Builder or an AudioTrack.Builder. All but allowDirectExecutor return nothing.
 */
package unnamed;

import android.content.Context;
import android.media.AudioTrack;
import android.net.http.UploadDataProvider;
import android.net.http.UploadDataSink;
import android.net.http.UrlRequest;

import java.util.concurrent.Executor;

public abstract class UrlRequestHelper {
    public static UrlRequest.Builder allowDirectExecutor(UrlRequest.Builder builder) {
        // Returns the builder that setDirectExecutorAllowed returns, so calls can be chained;
        // callbacks may then run directly on the network thread.
        return builder.setDirectExecutorAllowed(true);
    }

    public static void notifyUploadReadDone(UploadDataSink uploadDataSink) {
        // Reports a successful read with false, marking this chunk as not the last of a chunked
        // upload.
        uploadDataSink.onReadSucceeded(false);
    }

    public static void setUserAgent(UrlRequest.Builder builder, String str) {
        builder.addHeader("User-Agent", str);
    }

    /**
     * Upload callbacks run on the given executor.
     */
    public static void setUploadProvider(UrlRequest.Builder builder, UploadDataProvider uploadDataProvider, Executor executor) {
        builder.setUploadDataProvider(uploadDataProvider, executor);
    }

    public static void setAudioContext(AudioTrack.Builder builder, Context context) {
        builder.setContext(context);
    }

    public static void setRangeHeader(UrlRequest.Builder builder, String str) {
        // Expects a full header value, e.g. bytes=0-1023.
        builder.addHeader("Range", str);
    }

    public static void setRequestMethod(UrlRequest.Builder builder, String str) {
        builder.setHttpMethod(str);
    }

    public static void addRequestHeader(UrlRequest.Builder builder, String str, String str2) {
        builder.addHeader(str, str2);
    }
}
