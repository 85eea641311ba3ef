package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.media3.common.AdPlaybackState;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.DeviceInfo;
import androidx.media3.common.Format;
import androidx.media3.common.Metadata;
import androidx.media3.common.PlaybackParameters;
import androidx.media3.common.Player;
import androidx.media3.common.TrackSelectionParameters;
import androidx.media3.common.Tracks;
import androidx.media3.common.VideoSize;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.media3.exoplayer.source.ads.AdsMediaSource;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.SubtitleExtractor;
import androidx.media3.extractor.text.SubtitleParser;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galaxy8k.iptv.R;
import com.valterel.code.CategoryOrderActivity;
import com.valterel.code.HomeActivity;
import com.valterel.code.HomeActivityV2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Dispatches several callback interfaces, choosing the action by a 'kind' discriminator.
 */
public final class CallbackDispatcher implements MetadataResultCallback, ListenerSet.Event, ExtractorsFactory, Consumer, IntCallback, ValueCallback, HashSetConsumer {
    /**
     * Selects the branch in accept(Object), invoke and onChoice, and first and second are cast to
     * match it. A mismatched pair throws ClassCastException.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void accept(MovieInfo movieInfo) {
        BrowseCard browseCard = (BrowseCard) this.first;
        ChannelItem currentItem = browseCard.currentItem;
        ChannelItem requestedItem = (ChannelItem) this.second;
        // Ignore results for a card that has since moved on to another item
        if (requestedItem == currentItem && movieInfo.loaded) {
            Activity activity = browseCard.activity;
            // Glide.with rejects a destroyed activity, so nothing is bound once it is gone.
            if (!activity.isDestroyed()) {
                String rating = movieInfo.rating;
                TextView metaView = browseCard.metaView;
                String year = movieInfo.year;
                String fallbackYear = requestedItem.rating;
                // A blank year falls back to the item's rating field, and a blank genre falls back
                // to the group name. The fallback values themselves are not checked.
                if (year == null || year.trim().isEmpty()) {
                    year = fallbackYear;
                }
                // A blank rating becomes empty, so buildMetaLine never receives null for it.
                if (rating == null || rating.trim().isEmpty()) {
                    rating = "";
                }
                String genre = movieInfo.genre;
                String groupName = requestedItem.groupName;
                if (genre == null || genre.trim().isEmpty()) {
                    genre = groupName;
                }
                BrowseCard.bindText(
                        metaView,
                        BrowseCard.buildMetaLine(
                                year, rating, genre
                        )
                );
                String plot = movieInfo.plot;
                // A null or empty plot keeps the description already shown.
                if (plot != null && !plot.isEmpty()) {
                    BrowseCard.bindText(
                            browseCard.description, movieInfo.plot
                    );
                }
                String backdrop = movieInfo.backdrop;
                // An empty backdrop is treated like null, so no image load starts.
                String backdropUrl = (backdrop == null || backdrop.isEmpty()) ? null : movieInfo.backdrop;
                if (backdropUrl != null) {
                    ImageView poster = browseCard.poster;
                    // Padding is cleared so the backdrop fills the whole poster view.
                    poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    poster.setPadding(0, 0, 0, 0);
                    ((RequestBuilder) Glide.with(activity).load(
                            MetadataLoader.rewriteImageUrlSize(
                                    AppState.mode, backdropUrl, true
                            )
                    ).centerCrop()).into(poster);
                }
            }
        }
    }

    @Override
    public void accept(Object value) {
        // 13 and 17 select named handlers. Every other kind is treated as a subtitle cue delivery
        // to SubtitleExtractor.ll.
        switch (kind) {
            case 13:
                HlsInterstitialsAdsLoader.jO(
                        (AdsMediaSource) this.first,
                        (AdPlaybackState) this.second,
                        (HlsInterstitialsAdsLoader.Listener) value
                );
                break;
            case 17:
                MediaSourceEventListener.EventDispatcher.Il(
                        (MediaSourceEventListener.EventDispatcher) this.first,
                        (MediaLoadData) this.second,
                        (MediaSourceEventListener) value
                );
                break;
            default:
                SubtitleExtractor.ll(
                        (SubtitleExtractor) this.first,
                        (AtomicLong) this.second,
                        (CuesWithTiming) value
                );
                break;
        }
    }

    @Override
    public Extractor[] createExtractors() {
        return DefaultMediaSourceFactory.ll(
                (DefaultMediaSourceFactory) this.first,
                (Format) this.second
        );
    }

    @Override
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int i) {
        // Options are applied by ExtractorFactories helpers that receive this instance.
        return ExtractorFactories.withFlags(this, i);
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return ExtractorFactories.withOption(this, z);
    }

    @Override
    public void invoke(Object obj) {
        // Kinds 1 to 10 pick the DefaultAnalyticsCollector handler by payload type. Any other kind
        // is treated as a CueGroup event.
        switch (kind) {
            case 1:
                DefaultAnalyticsCollector.IlI(
                        (AnalyticsListener.EventTime) this.first,
                        (PlaybackParameters) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 2:
                DefaultAnalyticsCollector.ll(
                        (AnalyticsListener.EventTime) this.first,
                        (TrackSelectionParameters) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 3:
                DefaultAnalyticsCollector.jIj(
                        (AnalyticsListener.EventTime) this.first,
                        (Player.Commands) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 4:
                DefaultAnalyticsCollector.Ij(
                        (AnalyticsListener.EventTime) this.first,
                        (AudioAttributes) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 5:
                DefaultAnalyticsCollector.lOI(
                        (AnalyticsListener.EventTime) this.first,
                        (Metadata) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 6:
                DefaultAnalyticsCollector.lIj(
                        (AnalyticsListener.EventTime) this.first,
                        (Tracks) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 7:
                DefaultAnalyticsCollector.jjl(
                        (AnalyticsListener.EventTime) this.first,
                        (KeyRequestInfo) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 8:
                DefaultAnalyticsCollector.III(
                        (AnalyticsListener.EventTime) this.first,
                        (List) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 9:
                DefaultAnalyticsCollector.ljI(
                        (AnalyticsListener.EventTime) this.first,
                        (DeviceInfo) this.second,
                        (AnalyticsListener) obj
                );
                break;
            case 10:
                DefaultAnalyticsCollector.OO(
                        (AnalyticsListener.EventTime) this.first,
                        (VideoSize) this.second,
                        (AnalyticsListener) obj
                );
                break;
            default:
                DefaultAnalyticsCollector.jOI(
                        (AnalyticsListener.EventTime) this.first,
                        (CueGroup) this.second,
                        (AnalyticsListener) obj
                );
                break;
        }
    }

    // Toggles every kids item whose "mode:id" key is not in the kept set, then reports the save.
    @Override
    public void applySelection(HashSet keptKeys) {
        // first must hold at least three modes. Only indices 0 to 2 are read, and a shorter array
        // throws.
        int[] modes = (int[]) this.first;
        for (int i = 0; i < 3; i++) {
            int mode = modes[i];
            for (ChannelItem channelItem : (ArrayList<ChannelItem>) KidsCatalogHelper.getKidsItems(mode)) {
                // Keys take the form "mode:id", so mode 2 with id 15 gives "2:15". The kept set
                // must be built the same way.
                if (!keptKeys.contains(mode + ":" + channelItem.id)) {
                    // Kept items are left alone. Every other listed item is toggled exactly once.
                    KidsCatalogHelper.toggleKidsItem(mode, channelItem);
                }
            }
        }
        Activity activity = (Activity) this.second;
        // The toast appears only after all three modes are processed.
        KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_saved));
    }

    @Override
    public void onChoice(int index) {
        // Kind 14 launches from a HomeActivity and any other kind from a HomeActivityV2. Both send
        // second[index] as MODE, so index must be within that array.
        switch (kind) {
            case 14:
                int startIndex = HomeActivity.startIndex;
                HomeActivity homeActivity = (HomeActivity) this.first;
                homeActivity.getClass();
                Intent intent = new Intent(
                        homeActivity, CategoryOrderActivity.class
                );
                intent.putExtra(
                        "MODE",
                        ((int[]) this.second)[index]
                );
                homeActivity.startActivity(intent);
                break;
            default:
                int defaultMode = HomeActivityV2.defaultMode;
                HomeActivityV2 homeActivityV2 = (HomeActivityV2) this.first;
                homeActivityV2.getClass();
                Intent intentV2 = new Intent(
                        homeActivityV2, CategoryOrderActivity.class
                );
                intentV2.putExtra(
                        "MODE",
                        ((int[]) this.second)[index]
                );
                homeActivityV2.startActivity(intentV2);
                break;
        }
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return ExtractorFactories.withSubtitleParser(this, factory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map map) {
        return ExtractorFactories.extractorsFor(this, uri, map);
    }
}
