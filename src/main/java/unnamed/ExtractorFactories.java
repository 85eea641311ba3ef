/*
 * Static helpers around a media3 ExtractorsFactory. Each with* method hands back the same factory
 * instance it was given, and extractorsFor asks that factory for a fresh extractor array.
 * emptyExtractors returns a zero-length array for callers that need one.
 */
package unnamed;

import android.net.Uri;

import androidx.media3.extractor.Extractor;
import androidx.media3.extractor.ExtractorsFactory;
import androidx.media3.extractor.text.SubtitleParser;

import java.util.Map;

public abstract class ExtractorFactories {
   public static Extractor[] emptyExtractors() {
      return new Extractor[0];
   }

   public static ExtractorsFactory withFlags(final ExtractorsFactory f, final int flags) {
      return f;
   }

   public static ExtractorsFactory withOption(final ExtractorsFactory f, final boolean enabled) {
      return f;
   }

   public static ExtractorsFactory withSubtitleParser(final ExtractorsFactory f, final SubtitleParser.Factory parser) {
      return f;
   }

   public static Extractor[] extractorsFor(final ExtractorsFactory factory, final Uri uri, final Map map) {
      return factory.createExtractors();
   }
}
