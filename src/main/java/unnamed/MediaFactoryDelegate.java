/*
 * Implements twelve media3 callback and factory interfaces in one class, so a single instance can
 * serve as a small callback for whichever interface it is handed to. Methods that read kind switch
 * on it, and their default branch covers every unlisted value; methods that never read kind act
 * the same for every instance. The kind must suit the role an instance is used in, because accept
 * and invoke cast their argument to the type their branch expects.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;

import androidx.media3.common.DebugViewProvider;
import androidx.media3.common.Format;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.cache.CacheKeyFactory;
import androidx.media3.exoplayer.audio.AudioOutput;
import androidx.media3.exoplayer.audio.AudioOutputProvider;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.DrmSessionManager;
import androidx.media3.exoplayer.mediacodec.LoudnessCodecController;
import androidx.media3.exoplayer.source.chunk.BundledChunkExtractor;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.exoplayer.trackselection.TrackSelector;
import androidx.media3.extractor.DefaultExtractorsFactory;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.amr.AmrExtractor;
import androidx.media3.extractor.flac.FlacExtractor;
import androidx.media3.extractor.flv.FlvExtractor;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.Ac3Extractor;
import androidx.media3.extractor.ts.Ac4Extractor;
import androidx.media3.extractor.ts.AdtsExtractor;

import java.lang.reflect.Constructor;
import java.util.Map;
import java.util.concurrent.ExecutorService;

public final class MediaFactoryDelegate implements ExtractorsFactory, ListenerSet.Event, BundledChunkExtractor.ManifestFormatMerger, CacheKeyFactory, DebugViewProvider, Consumer, DefaultExtractorsFactory.ExtensionLoader.ConstructorSupplier, DefaultGainProvider.FadeProvider, TrackSelector.Factory, DrmSessionManager.DrmSessionReference, Id3Decoder.FramePredicate, LoudnessCodecController.LoudnessParameterUpdateListener {
    /**
     * Shared by every switching method, but the same number means different things in each, e.g. 4
     * fires onUnderrun in invoke yet falls to FragmentedMp4Extractor.lI in createExtractors.
     */
    public final int kind;
    public MediaFactoryDelegate(int kind) {
        this.kind = kind;
    }

    /**
     * Kinds 12 and 13 expect a DRM EventDispatcher and report keys removed or restored; any other
     * kind treats the argument as an ExecutorService and shuts it down.
     */
    public final void accept(Object obj) {
        switch (kind) {
            case 12: ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRemoved(); return;
            case 13: ((DrmSessionEventListener.EventDispatcher) obj).drmKeysRestored(); return;
            default: ((ExecutorService) obj).shutdown(); return;
        }
    }

    /**
     * Ignores kind, so every instance builds cache keys the same way, through DataSpecKeys.
     */
    public final String buildCacheKey(DataSpec dataSpec) {
        return DataSpecKeys.cacheKeyOf(dataSpec);
    }

    /**
     * Only kinds 0 to 3 and 22 to 24 pick their own extractor set; every other kind, including 4
     * to 21, returns FragmentedMp4Extractor.lI().
     */
    public final Extractor[] createExtractors() {
        switch (kind) {
            case 0: return Ac3Extractor.ll();
            case 1: return Ac4Extractor.ll();
            case 2: return AdtsExtractor.ll();
            case 3: return AmrExtractor.ll();
            case 22: return ExtractorFactories.emptyExtractors();
            case 23: return FlacExtractor.ll();
            case 24: return FlvExtractor.ll();
            default: return FragmentedMp4Extractor.lI();
        }
    }

    /**
     * Ignores kind; each call builds a new DefaultTrackSelector for the given context.
     */
    public final TrackSelector createTrackSelector(Context context) {
        return new DefaultTrackSelector(context);
    }

    /**
     * Kind 26 uses Id3Decoder.ll and any other kind uses lI, passing on the five integers
     * unchanged.
     */
    public final boolean evaluate(int i, int i2, int i3, int i4, int i5) {
        switch (kind) {
            case 26: return Id3Decoder.ll(i, i2, i3, i4, i5);
            default: return Id3Decoder.lI(i, i2, i3, i4, i5);
        }
    }

    /**
     * The switch has only a default branch, so every kind passes this instance and the value to
     * ExtractorFactories.withFlags.
     */
    public final ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int i) {
        return switch (kind) {
            default -> ExtractorFactories.withFlags(this, i);
        };
    }

    public final ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean z) {
        return switch (kind) {
            default -> ExtractorFactories.withOption(this, z);
        };
    }

    /**
     * Kind 14 supplies DefaultExtractorsFactory.ll(); every other kind supplies lI().
     */
    public final Constructor getConstructor() {
        switch (kind) {
            case 14: return DefaultExtractorsFactory.ll();
            default: return DefaultExtractorsFactory.lI();
        }
    }

    public final SurfaceView getDebugPreviewSurfaceView(int i, int i2) {
        return SurfaceViewFactory.createSurfaceView(i, i2);
    }

    /**
     * Kinds 16, 17 and 18 map to lO, lj and lI, and any other kind maps to ll, each getting both
     * longs as given.
     */
    public final float getGainFactorAt(long j, long j2) {
        switch (kind) {
            case 16: return DefaultGainProvider.lO(j, j2);
            case 17: return DefaultGainProvider.lj(j, j2);
            case 18: return DefaultGainProvider.lI(j, j2);
            default: return DefaultGainProvider.ll(j, j2);
        }
    }

    /**
     * Kinds 4 to 7 expect an AudioOutput.Listener and fire, in that order, underrun, released,
     * offload data request and offload presentation ended; any other kind casts to
     * AudioOutputProvider.Listener and reports a change in format support.
     */
    public final void invoke(Object obj) {
        switch (kind) {
            case 4: ((AudioOutput.Listener) obj).onUnderrun(); return;
            case 5: ((AudioOutput.Listener) obj).onReleased(); return;
            case 6: ((AudioOutput.Listener) obj).onOffloadDataRequest(); return;
            case 7: ((AudioOutput.Listener) obj).onOffloadPresentationEnded(); return;
            default: ((AudioOutputProvider.Listener) obj).onFormatSupportChanged(); return;
        }
    }

    public final Format merge(Format format, Format format2) {
        return FormatUtils.mergeFormat(format, format2);
    }

    public final Bundle onLoudnessParameterUpdate(Bundle bundle) {
        return BundleHelper.identity(bundle);
    }

    /**
     * Ignores kind; every instance hands the release to ResourceCleaner.release().
     */
    public final void release() {
        ResourceCleaner.release();
    }

    public final ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory factory) {
        return switch (kind) {
            default -> ExtractorFactories.withSubtitleParser(this, factory);
        };
    }

    /**
     * Like the other single-default switches, every kind delegates to
     * ExtractorFactories.extractorsFor with this instance.
     */
    public final Extractor[] createExtractors(Uri uri, Map map) {
        return switch (kind) {
            default -> ExtractorFactories.extractorsFor(this, uri, map);
        };
    }
}
