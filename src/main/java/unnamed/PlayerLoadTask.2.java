package unnamed;

import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Posted grid work: kind 0 loads favorites, 1 loads history, 2 only focuses, and any other kind
 * focuses and selects the first cell.
 */
public final class PlayerLoadTask implements Runnable {
    public final int kind;
    public final PlayerItemClickListener listener;

    @Override
    public final void run() {
        PlayerItemClickListener playerItemClickListener = this.listener;
        switch (this.kind) {
            case 0:
                PlayerActivity playerActivity = playerItemClickListener.activity;
                // Mode 1 uses 6 columns and any other mode one column. Series mode is on only for
                // mode 2.
                playerActivity.setGridColumns(playerActivity.activeMode == 1 ? 6 : 1);
                playerActivity.channelAdapter2.seriesMode = playerActivity.activeMode == 2;
                playerActivity.favoritesShown = true;
                // In kids mode the kids list for the active mode replaces the stored favorites.
                if (KidsCatalogHelper.isKidsModeOn()) {
                    for (ChannelItem channelItem : (ArrayList<ChannelItem>) KidsCatalogHelper.getKidsItems(playerActivity.activeMode)) {
                        PlayerActivity.fillItemDetails(playerActivity, channelItem);
                        playerActivity.visibleChannels.add(channelItem);
                        playerActivity.favorites.add(channelItem);
                    }
                } else {
                    for (String str : (HashSet<String>) AppState.favorites) {
                        // Entries look like "mode:id". With activeMode 1, "1:42" gives id 42, and
                        // the colon keeps "10:..." from matching.
                        if (str.startsWith(playerActivity.activeMode + ":")) {
                            // A malformed id or a missing part throws, and only that entry is
                            // skipped.
                            try {
                                int parseInt = Integer.parseInt(str.split(":")[1]);
                                // Stored favorite data wins, with the stream list as fallback; an
                                // entry found in neither is dropped.
                                ChannelItem favoriteData = AppState.getFavoriteData(playerActivity.activeMode, parseInt);
                                if (favoriteData == null) {
                                    favoriteData = PlayerActivity.findStream(playerActivity.activeMode, parseInt);
                                }
                                if (favoriteData != null) {
                                    PlayerActivity.fillItemDetails(playerActivity, favoriteData);
                                    favoriteData.favorite = true;
                                    playerActivity.visibleChannels.add(favoriteData);
                                    playerActivity.favorites.add(favoriteData);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                }
                playerActivity.channelAdapter2.notifyDataSetChanged();
                playerActivity.gridView.requestFocus();
                // Selection is set only when the grid is not empty.
                if (playerActivity.gridView.getCount() > 0) {
                    playerActivity.gridView.setSelection(0);
                    return;
                }
                return;
            case 1:
                PlayerActivity playerActivity2 = playerItemClickListener.activity;
                playerActivity2.setGridColumns(playerActivity2.activeMode == 1 ? 6 : 1);
                ChannelListAdapter channelListAdapter = playerActivity2.channelAdapter2;
                int i = playerActivity2.activeMode;
                channelListAdapter.seriesMode = i == 2;
                for (PlaybackProgressState playbackProgressState : (ArrayList<PlaybackProgressState>) AppState.getHistoryByType(i)) {
                    // Outside kids mode every entry passes. In kids mode an entry passes when its
                    // droppedFrames id, or a positive retries value, is a kids channel.
                    if (!KidsCatalogHelper.isKidsModeOn() || KidsCatalogHelper.isKidsChannel(playerActivity2.activeMode, playbackProgressState.droppedFrames) || (playbackProgressState.retries > 0 && KidsCatalogHelper.isKidsChannel(playerActivity2.activeMode, playbackProgressState.retries))) {
                        ChannelItem findStream = PlayerActivity.findStream(playerActivity2.activeMode, playbackProgressState.droppedFrames);
                        // A stream missing from the list is rebuilt from the history entry, with
                        // type 0 for mode 0, 1 for mode 1 and 3 otherwise.
                        if (findStream == null) {
                            findStream = new ChannelItem();
                            findStream.id = playbackProgressState.droppedFrames;
                            findStream.name = playbackProgressState.url;
                            int mode = playerActivity2.activeMode;
                            findStream.type = mode == 0 ? 0 : mode == 1 ? 1 : 3;
                            findStream.categoryId = playbackProgressState.retries;
                        } else if (findStream.name == null || findStream.name.isEmpty()) {
                            findStream.name = playbackProgressState.url;
                        }
                        PlayerActivity.fillItemDetails(playerActivity2, findStream);
                        // The favorite flag comes from AppState, not from history.
                        findStream.favorite = AppState.isFavorite(playerActivity2.activeMode, findStream.id);
                        playerActivity2.visibleChannels.add(findStream);
                        playerActivity2.favorites.add(findStream);
                    }
                }
                playerActivity2.channelAdapter2.notifyDataSetChanged();
                playerActivity2.gridView.requestFocus();
                if (playerActivity2.gridView.getCount() > 0) {
                    playerActivity2.gridView.setSelection(0);
                    return;
                }
                return;
            case 2:
                playerItemClickListener.activity.gridView.requestFocus();
                return;
            default:
                PlayerActivity playerActivity3 = playerItemClickListener.activity;
                playerActivity3.gridView.requestFocus();
                if (playerActivity3.gridView.getCount() > 0) {
                    playerActivity3.gridView.setSelection(0);
                    return;
                }
                return;
        }
    }

    public PlayerLoadTask(PlayerItemClickListener playerItemClickListener, int i) {
        this.kind = i;
        this.listener = playerItemClickListener;
    }
}
