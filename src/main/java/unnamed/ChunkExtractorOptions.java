/*
 * Option setters for a chunk extractor factory that change nothing. Each factory method returns
 * the delegate untouched and ignores the option. withFormat returns the overriding format exactly
 * as given, null included.
 */
package unnamed;

import androidx.media3.common.Format;
import androidx.media3.exoplayer.source.chunk.ChunkExtractor;
import androidx.media3.extractor.text.SubtitleParser;

public abstract class ChunkExtractorOptions {
  public static ChunkExtractor.Factory withBooleanOption(
      ChunkExtractor.Factory delegate, boolean shouldSeekOnTimestamps) {
    return delegate;
  }

  public static ChunkExtractor.Factory withIntOption(
      ChunkExtractor.Factory delegate, int originalOption) {
    return delegate;
  }

  public static Format withFormat(
      ChunkExtractor.Factory delegate, Format overridingFormat) {
    return overridingFormat;
  }

  public static ChunkExtractor.Factory withSubtitleParserFactory(
      ChunkExtractor.Factory delegate, SubtitleParser.Factory subtitleParserFactory) {
    return delegate;
  }
}
