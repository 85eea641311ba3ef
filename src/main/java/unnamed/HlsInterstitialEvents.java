/*
 * Static methods that take an HlsInterstitialsAdsLoader.Listener followed by the arguments of one
 * of its ad events, and do nothing with any of them. Every body is empty, so no call reads its
 * parameters, touches the listener or has any effect. Most methods take the content MediaItem and
 * the parent period uid, and the per-ad events add the pod index and the ad's index within the
 * pod. The others carry an updated AdPlaybackState, an ads Timeline, an AdViewProvider, a load
 * failure's IOException, or a parsed asset list with its raw JSON. Callers that need these events
 * acted on must do so outside these methods.
 */
package unnamed;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AdViewProvider;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Metadata;
import androidx.media3.common.Timeline;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;

import java.io.IOException;

import org.json.JSONObject;

public abstract class HlsInterstitialEvents {
    public static void onAdCompleted(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod) {
    }

    /**
     * The IOException and the thrown flag are accepted and then discarded like every other
     * argument, so null is accepted for any reference parameter.
     */
    public static void onAdLoadError(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod, IOException cause, boolean thrown) {
    }

    public static void onAdLoadFailed(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod, IOException cause) {
    }

    public static void onAdLoadStarted(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod) {
    }

    public static void onAdMetadata(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod, Metadata metadata) {
    }

    public static void onAdPlaybackStateUpdated(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, AdPlaybackState adPlaybackState) {
    }

    public static void onAdPrepared(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod) {
    }

    public static void onAdSkipped(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod) {
    }

    public static void onAdStarted(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod) {
    }

    public static void onAdTimelineChanged(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, Timeline adsTimeline) {
    }

    public static void onAdViewProviderChanged(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, AdViewProvider adViewProvider) {
    }

    /**
     * The parsed AssetList and the raw JSONObject are both ignored, so nothing from the asset list
     * is kept here.
     */
    public static void onAssetListLoaded(HlsInterstitialsAdsLoader.Listener callback, MediaItem content, Object parentPeriodUid, int podIndex, int adIndexInPod, HlsInterstitialsAdsLoader.AssetList assetList, JSONObject rawJson) {
    }
}
