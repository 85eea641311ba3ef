/*
 * Puts unrelated tests into one Guava Predicate, with kind choosing which test apply runs on its
 * argument. Kind 0 asks whether a class path entry is top-level, and kind 4 defers to
 * TextFilter.accepts. Any kind outside 0 to 9 tests whether a Class is an interface. The other
 * kinds pass the argument to static checks on media3 preload, gapless and extractor classes.
 */
package unnamed;

import androidx.media3.common.Metadata;
import androidx.media3.container.MdtaMetadataEntry;
import androidx.media3.exoplayer.source.preload.DefaultPreloadManager;
import androidx.media3.extractor.GaplessInfoHolder;
import androidx.media3.extractor.metadata.id3.CommentFrame;
import androidx.media3.extractor.metadata.id3.InternalFrame;
import androidx.media3.extractor.metadata.id3.TextInformationFrame;
import androidx.media3.extractor.mp3.Mp3Extractor;
import androidx.media3.extractor.mp4.Mp4Extractor;

import com.google.common.base.Predicate;
import com.google.common.reflect.ClassPath;

public final class PredicateFilter implements Predicate {
    public final int kind;

    public PredicateFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean apply(Object obj) {
        // The argument must be of the type its kind casts to, or apply throws ClassCastException.
        switch (this.kind) {
            case 0:
                return ((ClassPath.ClassInfo) obj).isTopLevel();
            case 1:
                return DefaultPreloadManager.jO((DefaultPreloadManager.PreloadStatus) obj);
            case 2:
                return GaplessInfoHolder.ll((CommentFrame) obj);
            case 3:
                return GaplessInfoHolder.lI((InternalFrame) obj);
            case 4:
                return TextFilter.accepts((String) obj);
            case 5:
                return Mp3Extractor.ll((TextInformationFrame) obj);
            case 6:
                return Mp4Extractor.lI((Metadata.Entry) obj);
            case 7:
                return Mp4Extractor.Ij((MdtaMetadataEntry) obj);
            case 8:
                return Mp4Extractor.lj((MdtaMetadataEntry) obj);
            case 9:
                return Mp4Extractor.II((MdtaMetadataEntry) obj);
            default:
                return ((Class) obj).isInterface();
        }
    }
}
