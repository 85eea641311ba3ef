/*
 * Packs many unrelated one-argument conversions into a single Guava Function, with the conversion
 * fixed by an integer id given at construction. apply casts its argument to the type that id
 * expects and delegates the work. The targets are toBundle and fromBundle pairs for media3 types,
 * Range accessors, constructors and collection helpers. An argument of the wrong type for the id
 * throws ClassCastException.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;

import androidx.media3.common.Format;
import androidx.media3.common.Label;
import androidx.media3.common.MediaItem;
import androidx.media3.common.StreamKey;
import androidx.media3.common.TrackGroup;
import androidx.media3.common.audio.DefaultGainProvider;
import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;
import androidx.media3.common.util.Clock;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;
import androidx.media3.exoplayer.source.BundledExtractorsAdapter;
import androidx.media3.exoplayer.source.TrackGroupArray;
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector;
import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;
import com.google.common.collect.ImmutableMultiset;
import com.google.common.collect.Range;
import com.google.common.net.MediaType;
import com.google.common.util.concurrent.ClosingFuture;

import java.util.Collection;

public final class BundleConverter implements Function {
    /**
     * Fixed for the instance's lifetime; ids 0 to 28 have explicit cases and any other value
     * reaches the default TrackGroup case.
     */
    public final int conversionId;

    public BundleConverter(int i) {
        this.conversionId = i;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        switch (conversionId) {
            case 0:
                return BundledExtractorsAdapter.ll((Extractor) obj);
            case 1:
                return ClosingFuture.Combiner.ll((ClosingFuture) obj);
            case 2:
                // Cue has two bundle forms here: serializable in case 2 and binder-based in case
                // 5, while case 4 reads a bundle back with Cue.fromBundle.
                return ((Cue) obj).toSerializableBundle();
            case 3:
                return CueGroup.ll((Cue) obj);
            case 4:
                return Cue.fromBundle((Bundle) obj);
            case 5:
                return ((Cue) obj).toBinderBasedBundle();
            case 6:
                return DefaultGainProvider.Builder.lI((Pair) obj);
            case 7:
                return ((TrackGroupArray) obj).toBundle();
            case 8:
                return ((DefaultTrackSelector.SelectionOverride) obj).toBundle();
            case 9:
                return TrackGroupArray.fromBundle((Bundle) obj);
            case 10:
                return DefaultTrackSelector.SelectionOverride.fromBundle((Bundle) obj);
            case 11:
                return new DefaultAnalyticsCollector((Clock) obj);
            case 12:
                // Returns a fresh iterator over the given iterable, not a collection.
                return ((Iterable) obj).iterator();
            case 13:
                return ((Label) obj).toBundle();
            case 14:
                return Label.fromBundle((Bundle) obj);
            case 15:
                return Format.ll((Label) obj);
            case 16:
                return ((Range) obj).upperBound();
            case 17:
                return ((Range) obj).lowerBound();
            case 18:
                return ((StreamKey) obj).toBundle();
            case 19:
                return ((MediaItem.SubtitleConfiguration) obj).toBundle();
            case 20:
                return StreamKey.fromBundle((Bundle) obj);
            case 21:
                return MediaItem.SubtitleConfiguration.fromBundle((Bundle) obj);
            case 22:
                return MediaType.ll((String) obj);
            case 23:
                // ImmutableMultiset.copyOf keeps duplicate elements as counts and rejects null
                // elements.
                return ImmutableMultiset.copyOf((Collection) obj);
            case 24:
                return Mp4Extractor.ll((Track) obj);
            case 25:
                // Cases 25 and 26 build the exception from the message string but do not throw it;
                // throwing is left to the caller.
                return new StringIndexOutOfBoundsException((String) obj);
            case 26:
                return new IndexOutOfBoundsException((String) obj);
            case 27:
                return Format.fromBundle((Bundle) obj);
            case 28:
                return TrackGroupArray.ll((TrackGroup) obj);
            default:
                // Reached for id 29 and every other unmatched value, including negative ids.
                return ((TrackGroup) obj).toBundle();
        }
    }
}
