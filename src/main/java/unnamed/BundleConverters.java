/*
 * Converts between media3 track objects and their Bundle form behind a Guava Function, with the
 * mode fixed at construction choosing the conversion that apply runs on every call. Modes 0, 2 and
 * 4 rebuild a TrackGroup, TrackSelectionOverride or Tracks.Group from a Bundle, and modes 1 and 3
 * turn the last two back into Bundles.
 */
package unnamed;

import android.os.Bundle;

import androidx.media3.common.TrackGroup;
import androidx.media3.common.TrackSelectionOverride;
import androidx.media3.common.Tracks;

import com.google.common.base.Function;
import com.google.common.collect.TreeBasedTable;

import java.util.Map;

public final class BundleConverters implements Function {
    public final int mode;

    public BundleConverters(int mode) {
        this.mode = mode;
    }

    @Override // com.google.common.base.Function
    public final Object apply(Object obj) {
        // The argument must have the type the mode expects, since a mismatch throws
        // ClassCastException at the cast; any mode above 4 sends a Map to TreeBasedTable.ll.
        switch (this.mode) {
            case 0:
                return TrackGroup.fromBundle((Bundle) obj);
            case 1:
                return ((TrackSelectionOverride) obj).toBundle();
            case 2:
                return TrackSelectionOverride.fromBundle((Bundle) obj);
            case 3:
                return ((Tracks.Group) obj).toBundle();
            case 4:
                return Tracks.Group.fromBundle((Bundle) obj);
            default:
                Map rowMap = (Map) obj;
                return TreeBasedTable.ll(rowMap);
        }
    }
}
