/*
 * Static PreloadControl hooks that never preload: shouldPreload always returns false and
 * runPreload does nothing.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public abstract class PreloadControlHelper {

	public PreloadControlHelper() {
	}

	public static boolean shouldPreload(PreloadMediaSource.PreloadControl control, PreloadMediaSource mediaSource) {
		return false;
	}

	public static void runPreload(PreloadMediaSource.PreloadControl control, PreloadMediaSource mediaSource) {

	}
}
