/*
 * A Consumer that forwards one stored load event to each MediaSourceEventListener it is given. It
 * calls one of two static EventDispatcher methods with the stored dispatcher, LoadEventInfo and
 * MediaLoadData. Type 0 selects II, and any other type selects Ij.
 */
package unnamed;

import androidx.media3.common.util.Consumer;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;

public final class MediaEventConsumer implements Consumer {
	public final int type;
	public final MediaSourceEventListener.EventDispatcher dispatcher;
	public final LoadEventInfo loadEventInfo;
	public final MediaLoadData mediaLoadData;

	public MediaEventConsumer(
			MediaSourceEventListener.EventDispatcher dispatcher,
			LoadEventInfo loadEventInfo,
			MediaLoadData mediaLoadData,
			int type) {

		this.type = type;
		this.dispatcher = dispatcher;
		this.loadEventInfo = loadEventInfo;
		this.mediaLoadData = mediaLoadData;
	}

	@Override
	public final void accept(Object obj) {
		int mode = this.type;
		// The accepted object must be a MediaSourceEventListener; anything else throws
		// ClassCastException before dispatch.
		MediaSourceEventListener listener = (MediaSourceEventListener) obj;
		switch (mode) {
			case 0:
				MediaSourceEventListener.EventDispatcher.II(this.dispatcher,
						this.loadEventInfo, this.mediaLoadData, listener);
				return;
			default:
				MediaSourceEventListener.EventDispatcher.Ij(this.dispatcher,
						this.loadEventInfo, this.mediaLoadData, listener);
		}
	}

}
