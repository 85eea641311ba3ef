/*
 * Reads typed values from a MediaFormat, each with a fixed default for absent keys, and also holds
 * several notification-builder setters and a SurfaceControl.Transaction factory. Most integer
 * getters use -1 as the "not present" marker. Delay, padding and rotation default to 0, and the
 * pixel ratio to 1.0, so the caller gets a neutral value.
 */
package unnamed;

import android.app.Notification;
import android.content.LocusId;
import android.media.MediaFormat;
import android.view.SurfaceControl;

public abstract class MediaFormatHelper {
    public static long getSubsampleOffsetUs(MediaFormat mediaFormat) {
        // Long.MAX_VALUE marks a missing offset. Callers must treat it as "no value" rather than
        // as a real offset.
        return mediaFormat.getLong("subsample-offset-us-long", Long.MAX_VALUE);
    }

    /**
     * Returns 0 both when the key is absent and when it is stored as 0, so the two cases look the
     * same.
     */
    public static int getIntOrZero(MediaFormat mediaFormat, String str) {
        return mediaFormat.getInteger(str, 0);
    }

    public static void setLocusId(Notification.Builder builder, LocusId locusId) {
        builder.setLocusId(locusId);
    }

    public static void setAllowSystemGenerated(Notification.Builder builder, boolean allowed) {
        builder.setAllowSystemGeneratedContextualActions(allowed);
    }

    public static void setBubbleMetadata(Notification.Builder builder, Notification.BubbleMetadata bubbleMetadata) {
        builder.setBubbleMetadata(bubbleMetadata);
    }

    public static SurfaceControl.Transaction newSurfaceTransaction() {
        return new SurfaceControl.Transaction();
    }

    public static void setActionContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }

    /**
     * -1 means no service number was set.
     */
    public static int getCaptionServiceNumber(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("caption-service-number", -1);
    }

    public static int getHeight(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("height", -1);
    }

    public static int getWidth(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("width", -1);
    }

    public static int getChannelCount(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("channel-count", -1);
    }

    public static int getBitrate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("bitrate", -1);
    }

    /**
     * Defaults to 0 so a missing key adds no padding.
     */
    public static int getEncoderPadding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-padding", 0);
    }

    public static int getEncoderDelay(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("encoder-delay", 0);
    }

    /**
     * The key is an app-specific name rather than a platform one, so only formats that set it
     * return anything but -1.
     */
    public static int getPcmEncoding(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("exo-pcm-encoding", -1);
    }

    public static int getSampleRate(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("sample-rate", -1);
    }

    public static int getRotationDegrees(MediaFormat mediaFormat) {
        // 0 means no rotation when the key is absent.
        return mediaFormat.getInteger("rotation-degrees", 0);
    }

    public static int getMaxInputSize(MediaFormat mediaFormat) {
        return mediaFormat.getInteger("max-input-size", -1);
    }

    public static float getFrameRate(MediaFormat mediaFormat) {
        // A float default of -1.0 flags an unknown frame rate.
        return mediaFormat.getFloat("frame-rate", -1.0f);
    }

    public static float getPixelWidthHeightRatio(MediaFormat mediaFormat) {
        // 1.0 treats missing ratio data as square pixels.
        return mediaFormat.getFloat("pixel-width-height-ratio-float", 1.0f);
    }
}
