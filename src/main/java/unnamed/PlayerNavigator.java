/*
 * Two entry points that close the player's details overlay and start playback with an optional
 * resume position. seekToPosition replays the activity's detailsItem. playItemAt picks an episode
 * from the details panel's seriesInfo and finds that series among the activity's groups to sync
 * selectedIndex, categoryIndex2 and AppState.currentCategory. Both set skipNextResume,
 * lastPlayTime and lastChannelId before calling playChannel(TRUE) last.
 */
package unnamed;

import android.view.ViewGroup;

import com.valterel.code.PlayerActivity;

import java.util.List;

public final class PlayerNavigator {
	/**
	 * Both methods cast this to PlayerActivity.
	 */
	public final Object activity;

	public PlayerNavigator(Object activityObj) {
		this.activity = activityObj;
	}

	public void seekToPosition(long positionMs) {

		PlayerActivity activity = (PlayerActivity) this.activity;

		ChannelItem item = activity.detailsItem;

		activity.setDescendantFocusLock(false);

		DetailsPanel panel = activity.detailsController;

		// The overlay is detached even when there is nothing to play, so the early return below
		// still closes it.
		if (panel.isOverlayShowing() == false) {
			// nothing

		} else {
			((ViewGroup) panel.rootLayout.getParent())
					.removeView(panel.rootLayout);
			panel.rootLayout = null;

		}

		if (item == null) {
			return;
		}

		activity.skipNextResume = true;

		// Non-positive positions collapse to 0 with channel id -1. For example, 90000 stores 90000
		// and item.id, while -5 stores 0 and -1.
		activity.lastPlayTime = positionMs <= 0L ? 0L : positionMs;
		activity.lastChannelId = positionMs > 0L ? item.id : -1;

		activity.playChannel(Boolean.TRUE);
	}

	public void playItemAt(int position, int index, long startTimeMs) {
		PlayerActivity activity = (PlayerActivity) this.activity;

		CategoryItem seriesInfo = activity.detailsController.seriesInfo;

		activity.setDescendantFocusLock(false);

		DetailsPanel panel = activity.detailsController;

		if (panel.isOverlayShowing() == false) {
			// nothing

		} else {
			((ViewGroup) panel.rootLayout.getParent())
					.removeView(panel.rootLayout);
			panel.rootLayout = null;

		}

		if (seriesInfo == null) {
			return;
		}

		List targetList;

		// A series without subcategories plays from its own videos. Otherwise position selects a
		// subcategory, and an out-of-range position aborts.
		if (seriesInfo.subcategories.isEmpty()) {
			targetList = seriesInfo.videos;
		} else if (position >= 0
				&& position < seriesInfo.subcategories.size()) {
			targetList = ((CategoryItem) seriesInfo.subcategories
					.get(position)).videos;
		} else {
			targetList = null;
		}

		if (targetList == null) {
			return;
		}

		// An invalid episode index returns here, after the overlay is already closed.
		if (index < 0 || index >= targetList.size()) {
			return;
		}

		int[] resultRef = null;

		// The search starts at group 2, so groups 0 and 1 never match, and the first group whose
		// subcategories contain seriesInfo wins. Finding it at subcategory 4 of group 3 gives
		// selectedIndex 3 and categoryIndex2 4. With no match, those fields keep their previous
		// values.
		for (int i = 2; i < activity.groups.size(); i++) {
			CategoryItem groupItem = (CategoryItem) activity.groups.get(i);

			if (groupItem != null && groupItem.subcategories != null) {
				int idx = groupItem.subcategories.indexOf(seriesInfo);

				if (idx >= 0) {
					resultRef = new int[] { i, idx };
					break;
				}
			}
		}

		if (resultRef != null) {
			activity.selectedIndex = resultRef[0];
			activity.categoryIndex2 = resultRef[1];

			CategoryItem selected = (CategoryItem) activity.groups
					.get(activity.selectedIndex);

			AppState.currentCategory = selected;
		}

		// lastCategory is -1 for a flat series; otherwise it is the subcategory position.
		activity.lastCategory = seriesInfo.subcategories.isEmpty() ? -1
				: position;

		activity.channelIndex2 = index;
		activity.skipNextResume = true;

		long resumeTime = startTimeMs <= 0L ? 0L : startTimeMs;

		activity.lastPlayTime = resumeTime;

		activity.lastChannelId = startTimeMs > 0L
				? ((ChannelItem) targetList.get(index)).id
				: -1;

		activity.playChannel(Boolean.TRUE);
	}
}
