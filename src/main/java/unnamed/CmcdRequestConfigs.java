/*
 * Gives fixed answers to request config queries. getDefaultInt returns Integer.MIN_VALUE + 1,
 * which is -2147483647, whatever default is given. There are no custom headers, and every key is
 * allowed.
 */
package unnamed;

import androidx.media3.exoplayer.upstream.CmcdConfiguration;

import com.google.common.collect.ImmutableListMultimap;

public abstract class CmcdRequestConfigs {
  public static int getDefaultInt(CmcdConfiguration.RequestConfig requestConfig, int defaultValue) {
    return Integer.MIN_VALUE + 1;
  }

  public static ImmutableListMultimap getCustomHeaders(
      CmcdConfiguration.RequestConfig requestConfig) {
    return ImmutableListMultimap.of();
  }

  public static boolean isKeyAllowed(CmcdConfiguration.RequestConfig requestConfig, String key) {
    return true;
  }
}
