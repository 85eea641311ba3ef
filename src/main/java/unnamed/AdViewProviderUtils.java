/*
 * Returns an empty immutable list for any provider, so callers see no ad overlay views.
 */
package unnamed;

import androidx.media3.common.AdViewProvider;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class AdViewProviderUtils {
  public static List getAdOverlayViews(AdViewProvider adViewProvider) {
    return ImmutableList.of();
  }
}
