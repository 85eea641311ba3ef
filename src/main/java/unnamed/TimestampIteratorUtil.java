package unnamed;

import androidx.media3.common.C;
import androidx.media3.common.util.TimestampIterator;

/** Timestamp iterator utility to inspect TimestampIterator. */
public abstract class TimestampIteratorUtil {

  /**
   * This always returns C.TIME_UNSET and never reads the iterator.
   */
  public static long getUnsetTimestamp(TimestampIterator timestampIterator) {
    return C.TIME_UNSET;
  }
}
