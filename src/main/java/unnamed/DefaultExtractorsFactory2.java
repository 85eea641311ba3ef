/*
 * Stands in for many media and UI callback interfaces at once. The int type chosen at construction
 * decides what createExtractors and getInterpolation return. Every other method ignores it and
 * forwards its arguments to a static helper. The extractor and HLS configuration methods pass this
 * instance to helper classes, which return the configured factory.
 */
package unnamed;

import android.net.Uri;
import android.text.Editable;

import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.media3.common.Format;
import androidx.media3.common.Player;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.TimestampAdjuster;
import androidx.media3.common.video.FrameWriter;
import androidx.media3.common.video.SurfaceHolderFrameWriter;
import androidx.media3.exoplayer.analytics.PlayerId;
import androidx.media3.exoplayer.hls.HlsExtractorFactory;
import androidx.media3.exoplayer.hls.HlsMediaChunkExtractor;
import androidx.media3.exoplayer.hls.MediaParserHlsMediaChunkExtractor;
import androidx.media3.exoplayer.source.MediaParserExtractorAdapter;
import androidx.media3.exoplayer.source.ProgressiveMediaExtractor;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorInput;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.metadata.id3.Id3Decoder;
import androidx.media3.extractor.mkv.MatroskaExtractor;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.ogg.OggExtractor;
import androidx.media3.extractor.text.SubtitleParser;
import androidx.media3.extractor.ts.PsExtractor;
import androidx.media3.extractor.ts.TsExtractor;
import androidx.media3.extractor.wav.WavExtractor;

import com.google.android.material.carousel.MaskableFrameLayout;
import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.textfield.TextInputLayout;

import java.util.List;
import java.util.Map;

// Shared callback for several library interfaces; type selects the extractor or interpolator.
public final class DefaultExtractorsFactory2 implements
        ShapeAppearanceModel.CornerSizeUnaryOperator, ExtractorsFactory, ProgressiveMediaExtractor.Factory,
        HlsExtractorFactory, Id3Decoder.FramePredicate, ListenerSet.Event,
        FrameWriter.Info, TextInputLayout.LengthCounter, Interpolator {

    /**
     * Fixed selector code; only createExtractors and getInterpolation branch on it. Codes outside
     * their listed cases fall to each switch's default.
     */
    public final int type;

    public DefaultExtractorsFactory2(int type) {
        this.type = type;
    }

    @Override
    public boolean isSupported(Format format, long timeoutUs) {
        // Passes the arguments to the helper in swapped order, timeout first and then format.
        return SurfaceHolderFrameWriter.lI(timeoutUs, format);
    }

    @Override
    public Format getOutputTextFormat(Format sourceFormat) {
        // Hands this instance plus the argument to a helper; the other HLS configuration methods
        // below follow the same pattern.
        return HlsFactoryHelper.getOutputTextFormat(this, sourceFormat);
    }

    @Override
    public HlsExtractorFactory experimentalParseSubtitlesDuringExtraction(boolean parse) {
        return HlsFactoryHelper.experimentalParseSubtitlesDuringExtraction(this, parse);
    }

    @Override
    public HlsExtractorFactory experimentalSetCodecsToParseWithinGopSampleDependencies_2(int flags) {
        return HlsFactoryHelper.experimentalSetCodecsToParseWithinGopSampleDependencies(this, flags);
    }

    @Override
    public boolean evaluate(int a, int b, int c, int d, int e) {
        // Id3 frame filter: the five ints go unchanged to a static helper, which makes the
        // decision.
        return Mp3Extractor.lj(a, b, c, d, e);
    }

    @Override
    public CornerSize apply(CornerSize cornerSize) {
        return MaskableFrameLayout.ll(cornerSize);
    }

    /**
     * Returns the extractors for the container named by type. Codes 1, 4, 6, 7, 8 and 19 each pick
     * one container family; any other value, 0 included, gets the WAV extractors. Example: type 19
     * yields the transport-stream extractors.
     */
    @Override
    public Extractor[] createExtractors() {
        switch (type) {
            case 1: return MatroskaExtractor.lI();
            case 4: return Mp3Extractor.lI();
            case 6: return Mp4Extractor.Il();
            case 7: return OggExtractor.ll();
            case 8: return PsExtractor.ll();
            case 19: return TsExtractor.ll();
            default: return WavExtractor.ll();
        }
    }

    @Override
    public ProgressiveMediaExtractor createProgressiveMediaExtractor(PlayerId playerId) {
        // Ignores type, so every instance builds the same MediaParser-based progressive extractor
        // for the given player.
        return MediaParserExtractorAdapter.ll(playerId);
    }

    @Override
    public HlsMediaChunkExtractor createExtractor(Uri uri, Format format,
            List<Format> muxedCaptionFormats, TimestampAdjuster timestampAdjuster,
            Map<String, List<String>> responseHeaders, ExtractorInput sampleStream,
            PlayerId playerId) {
        // All seven HLS chunk arguments go, in their original order, to a MediaParser-based chunk
        // extractor.
        return MediaParserHlsMediaChunkExtractor.ll(uri, format, muxedCaptionFormats, timestampAdjuster, responseHeaders, sampleStream, playerId);
    }

    @Override
    public ExtractorsFactory experimentalSetCodecsToParseWithinGopSampleDependencies(int flags) {
        // The switch has only a default branch, so every type gets the same result: a factory
        // derived from this one with the given flags.
        switch (type) {
            default: return ExtractorFactories.withFlags(this, flags);
        }
    }

    @Override
    public ExtractorsFactory experimentalSetTextTrackTranscodingEnabled(boolean enabled) {
        switch (type) {
            default: return ExtractorFactories.withOption(this, enabled);
        }
    }

    @Override
    public ExtractorsFactory setSubtitleParserFactory(SubtitleParser.Factory subtitleParserFactory) {
        switch (type) {
            default: return ExtractorFactories.withSubtitleParser(this, subtitleParserFactory);
        }
    }

    @Override
    public HlsExtractorFactory setSubtitleParserFactory_2(SubtitleParser.Factory subtitleParserFactory) {
        return HlsFactoryHelper.setSubtitleParserFactory(this, subtitleParserFactory);
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        switch (type) {
            // The per-URI variant also ignores type. The helper gets this factory with the URI and
            // response headers and returns the extractors.
            default: return ExtractorFactories.extractorsFor(this, uri, responseHeaders);
        }
    }

    @Override
    public int countLength(Editable source) {
        // Supplies the count for a text field counter by delegating to a static helper.
        return TextInputLayout.lI(source);
    }

    /**
     * Used as a listener event: each notified object must be a Player.Listener and is told the
     * first frame was rendered.
     */
    @Override
    public void invoke(Object object) {
        ((Player.Listener) object).onRenderedFirstFrame();
    }

    @Override
    public float getInterpolation(float v) {
        // Codes 12 to 17 each select a distinct easing curve. Any other code, including the
        // extractor codes, gets the default curve.
        switch (type) {
            case 12: return Transition.ll(v);
            case 13: return Transition.IO(v);
            case 14: return Transition.II(v);
            case 15: return Transition.Il(v);
            case 16: return Transition.lj(v);
            case 17: return Transition.Ij(v);
            default: return Transition.lI(v);
        }
    }
}
