/*
 * Applies one of three static PreloadMediaSource operations to the stored source when run: type 0
 * calls lI, type 1 calls lj, and any other type calls lO.
 */
package unnamed;

import androidx.media3.exoplayer.source.preload.PreloadMediaSource;

public final class PreloadRunnable2 implements Runnable {
	public final PreloadMediaSource source;
	public final int type;

	public PreloadRunnable2(PreloadMediaSource source, int type) {
		this.type = type;
		this.source = source;
	}

	@Override
	public final void run() {
		switch (this.type) {
			case 0:
				PreloadMediaSource.lI(this.source);
				return;
			case 1:
				PreloadMediaSource.lj(this.source);
				return;
			default:
				PreloadMediaSource.lO(this.source);
		}
	}
}
