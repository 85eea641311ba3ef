/*
 * Static helpers that forward sample bytes to a media3 TrackOutput as main sample-data part 0,
 * plus a discard method that does nothing.
 */
package unnamed;

import androidx.media3.common.DataReader;
import androidx.media3.common.util.ParsableByteArray;
import androidx.media3.extractor.TrackOutput;

public abstract class TrackOutputHelper {
    public static void appendSampleData(TrackOutput trackOutput, ParsableByteArray parsableByteArray, int i) {
        trackOutput.sampleData(parsableByteArray, i, 0);
    }

    public static void discardSamples(TrackOutput trackOutput, long j) {
    }

    public static int sampleDataFromReader(TrackOutput trackOutput, DataReader dataReader, int i, boolean z) {
        try {
            // allowEndOfInput is passed straight through; any IOException from sampleData leaves
            // through rethrowUnchecked unwrapped, although this method declares none.
            return trackOutput.sampleData(dataReader, i, z, 0);
        } catch (Throwable thrown) {
            // rethrowUnchecked always throws itself, so this throw only satisfies the compiler and
            // is never reached.
            throw rethrowUnchecked(thrown);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
