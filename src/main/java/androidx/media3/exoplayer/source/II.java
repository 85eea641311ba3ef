/*
 * Consumer that forwards each accepted value to a static method picked by the selector:
 * SampleQueue.ll for 0, SpannedData.ll for any other value.
 */
package androidx.media3.exoplayer.source;

import androidx.media3.common.util.Consumer;

public final class II implements Consumer {
    // Selects which target accept() dispatches to.
    public final int ll;

    public II(int i) {
        this.ll = i;
    }

    @Override // androidx.media3.common.util.Consumer
    public final void accept(Object value) {
        switch (this.ll) {
            case 0:
                // With selector 0, a value that is not SharedSampleMetadata throws
                // ClassCastException at this cast.
                SampleQueue.ll((SampleQueue.SharedSampleMetadata) value);
                return;
            default:
                SpannedData.ll(value);
                return;
        }
    }
}
