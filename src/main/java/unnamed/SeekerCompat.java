/*
 * Holds one static method that takes a TimestampSeeker and does nothing with it.
 */
package unnamed;

import androidx.media3.extractor.BinarySearchSeeker;

public abstract class SeekerCompat {
    public static void noOpSeeker(BinarySearchSeeker.TimestampSeeker timestampSeeker) {
    }
}
