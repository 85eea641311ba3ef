/*
 * isSeekable answers false for any SeekMap without reading it.
 */
package unnamed;

import androidx.media3.extractor.SeekMap;

public abstract class SeekMapHelper {
   public static boolean isSeekable(final SeekMap seekMap) {
      return false;
   }
}
