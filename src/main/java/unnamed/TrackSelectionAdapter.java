/*
 * Static ExoTrackSelection hooks with fixed behavior: chunk loads are never cancelled,
 * getNextChunkTime returns a constant negative value, and disable, setEnabled, release and flush
 * do nothing.
 */
package unnamed;

import androidx.media3.exoplayer.source.chunk.Chunk;
import androidx.media3.exoplayer.trackselection.ExoTrackSelection;

import java.util.List;

public abstract class TrackSelectionAdapter {

	public TrackSelectionAdapter() {
	}

	public static boolean shouldCancelChunkLoad(ExoTrackSelection selection, long playbackPositionUs, Chunk loadingChunk, List list) {
		return false;
	}

	public static void disable(ExoTrackSelection selection) {

	}

	public static long getNextChunkTime(ExoTrackSelection selection) {
		// Returns the same value for every selection; the argument is not read.
		return -2147483647L;
	}

	public static void setEnabled(ExoTrackSelection selection, boolean enabled) {

	}

	public static void release(ExoTrackSelection selection) {

	}

	public static void flush(ExoTrackSelection selection) {

	}

}
