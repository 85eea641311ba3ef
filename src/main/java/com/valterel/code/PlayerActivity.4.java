package com.valterel.code;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.OptIn;
import androidx.media3.common.util.UnstableApi;

import com.bumptech.glide.Glide;
import com.galaxy8k.iptv.R;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import org.videolan.libvlc.LibVLC;
import org.videolan.libvlc.MediaPlayer;
import unnamed.AppState;
import unnamed.AutoHideTask;
import unnamed.BackgroundImageTarget;
import unnamed.BrowseCard;
import unnamed.CategoryItem;
import unnamed.CategoryListAdapter;
import unnamed.ChannelItem;
import unnamed.ChannelListAdapter;
import unnamed.DelayedTask;
import unnamed.KidsCatalogHelper;
import unnamed.PlaybackListener;
import unnamed.StringHelpers;

@OptIn(markerClass = UnstableApi.class)
public class PlayerActivity extends Activity implements View.OnKeyListener, PlaybackListener {
    public int groupIndex;
    public ListView sideList;
    public ListView subGroupList;
    public ImageView logoView;
    public int targetGroupIndex;
    public GestureDetector gestureDetector;
    public TextView resizeButton;
    public int targetItemIndex;
    public int itemIndex;
    public ChannelItem currentChannel;
    public EditText searchInput;
    public View topBar;
    public ImageView nextBtn;
    public ProgressBar loadingBar;
    public TextView titleText;
    public TextView subtitleText;
    public SeekBar videoSeekBar;
    public TextView currentTimeView;
    public TextView infoText;
    public int targetSubGroupIndex;
    public TextView statusText;
    public ImageView prevBtn;
    public ImageView posterView;
    public TextView durationText;
    public CategoryListAdapter menuAdapter;
    public int subGroupIndex;
    public LinearLayout controlsLayout;
    public ListView groupList;
    public TextView bannerText;
    public BrowseCard epgInfo;
    public ListView subFolderList;
    public View backdropView;
    public LibVLC libVlc;
    public CategoryListAdapter groupAdapter;
    public ChannelItem lastChannel;
    public ChannelListAdapter channelAdapter;
    public GridView gridView;
    public CategoryListAdapter categoryAdapter;
    public LinearLayout browserLayout;
    public FrameLayout playerFrame;
    public View overlayView;
    public LinearLayout rlEpgContainer;
    public TextView messageText;
    public final ArrayList<CategoryItem> groups = new ArrayList<>();
    public final ArrayList<CategoryItem> favoriteItems = new ArrayList<>();
    public final ArrayList<ChannelItem> masterChannels = new ArrayList<>();
    public final ArrayList<CategoryItem> favorites2 = new ArrayList<>();
    public int folderIndex = -1;
    public int targetFolderIndex = -1;
    public final ArrayList<ChannelItem> visibleChannels = new ArrayList<>();
    public int viewMode = 0;
    public Boolean isSeeking = Boolean.FALSE;
    public long durationSec = 0L;
    public long savedPositionMs = 0L;
    public int contentType = -1;
    public int activeMode = -1;
    public int previousMode = -1;
    public boolean groupListHidden = false;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public MediaPlayer mediaPlayer = null;
    public boolean favoriteMode = false;
    public ArrayList<ChannelItem> candidateList = null;
    public ArrayList<ChannelItem> activeCandidateList = null;
    public int candidateIndex = -1;
    public int activeCandidateIndex = -1;
    public int candidateGroupIndex = -1;
    public int previousGroupIndex = -1;
    public boolean playbackStopped = false;
    public final Handler delayHandler = new Handler(Looper.getMainLooper());
    /**
     * -1 means no seek is waiting; seekBy adds to a non-negative value.
     */
    public long pendingSeekMs = -1L;
    public boolean controlsVisible = false;
    public boolean controlsHidden = false;
    public final DelayedTask hideControlsTask = new DelayedTask(this, 10);
    public long lastSeekTargetMs = -1L;
    public long lastSeekTime = 0L;
    public long lastSeekWarningTime = 0L;
    public ArrayList<ChannelItem> cachedChannels = null;
    public int cachedMode = -1;
    public int cachedGroupCount = -1;
    public final Handler hideUpdateHandler = new Handler(Looper.getMainLooper());
    public AutoHideTask pendingTask = null;
    public boolean keepControls = false;

    /**
     * Wraps the base context before attaching it.
     */
    @Override
    public final void attachBaseContext(Context base) { super.attachBaseContext(KidsCatalogHelper.wrapWithLocale(base, Float.MAX_VALUE)); }

    /**
     * Adds the channel at the given grid position to favorites or removes it, then refreshes the UI.
     */
    public final void toggleFavorite(int position) {
        // Out-of-range positions and kids mode leave favorites untouched.
        if (position >= 0 && position < this.visibleChannels.size() && !KidsCatalogHelper.isKidsModeOn()) {
            ChannelItem channel = this.visibleChannels.get(position);
            // 1. Get the new state (On/Off) from the provider
            boolean newStatus = AppState.toggleFavorite(this.activeMode, channel.id);
            channel.favorite = newStatus;
            // 2. Save or delete the channel object
            if (newStatus) {
                AppState.saveFavoriteData(this.activeMode, channel);
            } else {
                AppState.removeFavoriteData(this.activeMode, channel.id);
            }
            // 3. Sync the master list
            for (ChannelItem item : this.masterChannels) {
                // Matched by id rather than by reference, so every master entry with this id gets
                // the new flag.
                if (item.id == channel.id) item.favorite = newStatus;
            }
            // 4. Remove the item when it was unfavorited while in favorites mode
            if (!newStatus && this.favoriteMode) {
                // Only in favorites mode does an unfavorited item leave the lists. The grid list
                // drops it by position, and the master list drops every entry with the id.
                this.visibleChannels.remove(position);
                Iterator<ChannelItem> iterator = this.masterChannels.iterator();
                while (iterator.hasNext()) {
                    ChannelItem item = iterator.next();
                    if (item.id == channel.id) iterator.remove();
                }
            }
            // Notify before selecting so the grid already knows the new count.
            this.channelAdapter.notifyDataSetChanged();
            // 5. Focus recovery
            if (!newStatus && this.favoriteMode && !this.visibleChannels.isEmpty()) {
                // Keeps the selection in range after the removal. Removing position 4 of 5 items
                // leaves 4, so the selection moves to 3.
                this.gridView.setSelection(Math.min(position, this.visibleChannels.size() - 1));
            }
            // 6. User feedback message
            String name = channel.name != null ? channel.name : "";
            String msg = newStatus ? getString(R.string.fav_added, name) : getString(R.string.fav_removed, name);
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
            // 7. Refresh the category list
            if (this.groupAdapter != null) {
                this.groupAdapter.selectedPosition = this.activeMode;
                this.groupAdapter.notifyDataSetChanged();
            }
            if (this.epgInfo != null) {
                this.epgInfo.updateFavoriteLabel();
            }
        }
    }

    public final List<ChannelItem> buildChannelList() {
        // 1. Return the cached list while mode and group count are unchanged
        if (this.cachedChannels != null && this.cachedMode == this.activeMode
                && this.cachedGroupCount == this.groups.size()) return this.cachedChannels;
        ArrayList<ChannelItem> result = new ArrayList<>();
        HashSet<Integer> seenIds = new HashSet<>(); // Duplicate check

        // 2. Start from index 2
        for (int i = 2; i < this.groups.size(); i++) {
            CategoryItem group = this.groups.get(i);
            // Ignore null groups or groups marked -3
            if (group == null || group.categoryId == -3) continue;

            // Mode 2 -> one entry per subcategory
            if (this.activeMode == 2) {
                for (CategoryItem subCat : (ArrayList<CategoryItem>) group.subcategories) {
                    // HashSet.add returns false for an id already seen. The first occurrence
                    // across all groups wins, and later duplicates are dropped while order is
                    // kept.
                    if (subCat != null && seenIds.add(subCat.categoryId)) {
                        // In mode 2 each subcategory becomes a synthetic entry. Its id is the
                        // category id, and its favorite flag is read from AppState for this mode.
                        ChannelItem entry = new ChannelItem();
                        entry.id = subCat.categoryId;
                        entry.name = subCat.name;
                        entry.type = 2;
                        entry.categoryId = subCat.categoryId;
                        entry.logoUrl = subCat.logoUrl;
                        entry.rating = subCat.description;
                        entry.groupName = subCat.sourceUrl;
                        entry.favorite = AppState.isFavorite(this.activeMode, subCat.categoryId);
                        result.add(entry);
                    }
                }
            }
            // Other modes -> Flatten Content (Direct + Nested)
            else {
                // A. Get Direct Content
                for (ChannelItem content : (ArrayList<ChannelItem>) group.videos) {
                    if (content != null && seenIds.add(content.id)) result.add(content);
                }
                // B. Get Nested Content (Sub-level)
                for (CategoryItem subCat : (ArrayList<CategoryItem>) group.subcategories) {
                    for (ChannelItem content : (ArrayList<ChannelItem>) subCat.videos) {
                        if (content != null && seenIds.add(content.id)) result.add(content);
                    }
                }
            }
        }

        // Fallback: the master list
        if (result.isEmpty()) {
            // An empty result is not cached, so the groups are scanned again on every call. The
            // master list itself is returned, not a copy.
            return this.masterChannels;
        }
        // Update Cache
        this.cachedChannels = result;
        this.cachedMode = this.activeMode;
        this.cachedGroupCount = this.groups.size();
        return result;
    }

    /**
     * Moves through the candidate list and plays the next playable item in the given direction.
     *
     * @param step `+1` for the next item, `-1` for the previous one.
     * @return `true` if the candidate list handled the step, `false` if there is no candidate list in mode 0.
     */
    public final boolean navigateCandidate(int step) {
        // Returns false only when there is no candidate list or the content type is not 0.
        if (this.candidateList == null || this.contentType != 0) return false;
        int nextNavidx = this.candidateIndex + step;
        // Candidates that are null or that findPosition cannot locate are skipped, moving further
        // in the same direction.
        while (nextNavidx >= 0 && nextNavidx < this.candidateList.size()) {
            ChannelItem candidate = this.candidateList.get(nextNavidx);
            int[] pos = (candidate != null) ? this.findPosition(candidate.id) : null;
            if (pos != null) {
                this.groupIndex = pos[0];
                this.subGroupIndex = pos[1];
                this.folderIndex = pos[2];
                this.itemIndex = pos[3];
                this.activeCandidateList = this.candidateList;
                this.activeCandidateIndex = nextNavidx;
                this.previousGroupIndex = this.candidateGroupIndex;
                this.playChannel(Boolean.TRUE);
                // Re-apply candidate position
                if (this.candidateList != null && this.candidateGroupIndex >= 0) {
                    this.groupIndex = this.candidateGroupIndex;
                    this.subGroupIndex = -1;
                    this.folderIndex = -1;
                    this.itemIndex = this.candidateIndex;
                    AppState.currentCategory = null;
                    AppState.pendingCategory = null;
                    AppState.fallbackCategory = null;
                }
                this.setControlsVisibility(0);
                this.savedPositionMs = this.getPlaybackTime();
                return true;
            }
            nextNavidx += step; // Skip items that cannot be located
        }
        // Running off either end still returns true, so the step counts as handled even though
        // nothing new plays.
        return true; // End of the list reached
    }

    public final void stopPlayback() {
        // The flag is set first so updateChannelView keeps the preview frame hidden even if the
        // player still reports playing.
        this.playbackStopped = true;
        this.cancelOverlayTask();
        this.resetPlaybackState();
        this.cancelPendingTask();
        // Errors from stopping the native player are swallowed, since the state above is already
        // reset.
        if (this.mediaPlayer != null) try { mediaPlayer.stop(); } catch (Exception ignored) { }
    }

    public final void cancelPendingTask() {
        if (this.pendingTask != null) {
            this.hideUpdateHandler.removeCallbacks(this.pendingTask);
            this.pendingTask = null;
        }
    }

    public final void showControls() {
        this.controlsVisible = true;
        this.controlsHidden = false;
        if (this.loadingBar != null) this.loadingBar.setVisibility(View.VISIBLE);
        // Restart the delayed task
        this.delayHandler.removeCallbacks(this.hideControlsTask);
        // Removing first keeps only one hide pending, so each call restarts the 7000 ms countdown.
        this.delayHandler.postDelayed(this.hideControlsTask, 7000);
    }

    public final void resetPlaybackState() {
        // Passing null drops every callback and message on delayHandler, including a debounced
        // seek and the hide task.
        this.delayHandler.removeCallbacksAndMessages(null);
        this.pendingSeekMs = -1;
        this.controlsVisible = false;
        this.controlsHidden = false;
        this.lastSeekTargetMs = -1;
        this.lastSeekTime = 0;
        this.isSeeking = Boolean.FALSE;
    }

    public final void setGridColumns(int columns) {
        if (this.gridView.getNumColumns() != columns) {
            this.gridView.setNumColumns(columns);
            // Setting the adapter again makes the grid rebuild its cells for the new column count.
            // This runs only when the count changes.
            if (this.channelAdapter != null) this.gridView.setAdapter(this.channelAdapter);
        }
    }

    public final void updateChannelView() {
        // ================================================
        // 1. SETUP UI LAYOUT
        // ================================================
        // Hide full player controls
        this.setControlsVisibility(View.GONE);
        this.browserLayout.setVisibility(View.VISIBLE);
        this.rlEpgContainer.setVisibility(View.VISIBLE);
        // ================================================
        // 2. PREVIEW FRAME
        // ================================================
        if (this.playerFrame != null && (this.epgInfo != null)) {
            // With epgInfo present the preview frame is always hidden.
            this.playerFrame.setVisibility(View.GONE);
        } else if (this.playerFrame != null) {
            boolean isPlaying = false;
            try { isPlaying = (this.mediaPlayer != null && mediaPlayer.isPlaying());
            } catch (Exception e) {
            }
            // The preview shows only while the player reports playing and stopPlayback has not
            // run.
            if (isPlaying && !this.playbackStopped) {
                this.playerFrame.setVisibility(View.VISIBLE);
                if (this.bannerText != null && this.currentChannel != null) {
                    this.bannerText.setText(this.currentChannel.name != null ? this.currentChannel.name : "");
                }
                if (this.backdropView != null && this.currentChannel != null) {
                    // Glide refuses to start a load for a destroyed activity, so loading is
                    // skipped once it is finishing or destroyed.
                    if (!isDestroyed() && !isFinishing()) { // Load image
                        String imageUrl;
                        // Image source order: the item's own logo, then the live logo by id as
                        // .png, then the category logo when categoryId is positive, else the VOD
                        // image by id as .jpg.
                        if (this.currentChannel.logoUrl != null && !this.currentChannel.logoUrl.isEmpty()) {
                            imageUrl = this.currentChannel.logoUrl;
                        } else if (this.contentType == 0) {
                            imageUrl = StringHelpers.appendIdWithSuffix(
                                    new StringBuilder().append(AppState.serverUrl).append("/logo/chn/"), ".png", this.currentChannel.id);
                        } else {
                            if (this.currentChannel.categoryId > 0) {
                                imageUrl = AppState.serverUrl + "/logo/cat/" + this.currentChannel.categoryId;
                            } else {
                                imageUrl = StringHelpers.appendIdWithSuffix(
                                        new StringBuilder().append(AppState.serverUrl).append("/logo/vod/"), ".jpg", this.currentChannel.id);
                            }
                        }
                        Glide.with(this).load(imageUrl).override(420, 260).centerCrop().into(new BackgroundImageTarget(this));
                    }
                }
            } else this.playerFrame.setVisibility(View.GONE);
        }
        if (this.contentType == 0 && this.mediaPlayer != null && this.epgInfo != null) {
            this.browserLayout.post(new DelayedTask(this, 1));
        }
        // ================================================
        // 3. UI NAVIGATION STATE
        // ================================================
        // Depth of the deepest selected level
        if (AppState.fallbackCategory != null) { this.viewMode = 3;
        } else if (AppState.pendingCategory != null) { this.viewMode = 2;
        } else if (this.visibleChannels.size() > 0 || AppState.currentCategory != null) { this.viewMode = 1;
        } else { this.viewMode = 0;
        }
        // Without a content type, target group and target item there is nothing to restore.
        // viewMode above is still updated.
        if (this.contentType == -1 || this.targetGroupIndex == -1 || this.targetItemIndex == -1) return; // Invalid state
        // A mismatch resets activeMode, so the branch below runs setListMode again for the new
        // content type.
        if (this.activeMode != this.contentType) this.activeMode = -1;
        // Playing from the candidate list in the first two groups: only reselect the current item
        boolean checkInternal = (this.contentType == 0 && this.candidateList != null && this.activeMode == this.contentType && (this.groupIndex == 0 || this.groupIndex == 1));
        // -------------------------------
        // 4. EXECUTION PHASE
        // -------------------------------
        if (checkInternal) {
            if (this.currentChannel != null) {
                int found = -1;
                for (int k = 0; k < this.visibleChannels.size(); k++) {
                    if (this.visibleChannels.get(k).id == this.currentChannel.id) {
                        found = k;
                        break;
                    }
                }
                if (found >= 0) {
                    this.itemIndex = found;
                    this.gridView.setItemChecked(found, true);
                    this.gridView.setSelection(found);
                }
            }
            this.gridView.requestFocus();
            return;
        }
        if (this.contentType == 0) {
            if (this.activeMode != this.contentType) {
                this.activeMode = this.contentType;
                // For types 0 and 1 the group index jumps to the target at once, so the
                // list-scroll block below is skipped right after a mode switch.
                this.groupIndex = this.targetGroupIndex;
                this.setListMode(this.contentType);
            }
            if (this.groupIndex != this.targetGroupIndex) {
                this.groupIndex = this.targetGroupIndex;
                this.subGroupIndex = -1;
                this.itemIndex = -1;
                if (!this.groupListHidden) (this.groupList).setVisibility(View.VISIBLE);
                (this.groupList).setSelection(this.groupIndex);
                (this.groupList).setItemChecked(this.groupIndex, true);
                (this.groupList).smoothScrollToPositionFromTop(this.groupIndex, 0, 100);
            }
            // Groups 0 and 1 never become currentCategory.
            if (this.groupIndex >= 2 && this.groupIndex < this.groups.size()) {
                AppState.currentCategory = this.groups.get(this.groupIndex);
            }
        } else if (this.contentType == 1) {
            if (this.activeMode != this.contentType) {
                this.activeMode = this.contentType;
                this.groupIndex = this.targetGroupIndex;
                this.setListMode(this.contentType);
            }
            if (this.groupIndex != this.targetGroupIndex) {
                this.groupIndex = this.targetGroupIndex;
                this.subGroupIndex = -1;
                this.itemIndex = -1;
                if (!this.groupListHidden) (this.groupList).setVisibility(View.VISIBLE);
                (this.groupList).setSelection(this.groupIndex);
                (this.groupList).setItemChecked(this.groupIndex, true);
                (this.groupList).smoothScrollToPositionFromTop(this.groupIndex, 0, 100);
            }
            if (this.groupIndex >= 2 && this.groupIndex < this.groups.size()) {
                AppState.currentCategory = this.groups.get(this.groupIndex);
            }
        } else if (this.contentType == 2) {
            if (this.activeMode != this.contentType) {
                this.activeMode = this.contentType;
                // Setting -1 makes the group check below fire after a switch to mode 2, since
                // targetGroupIndex cannot be -1 here; that is where setListMode(2) runs.
                this.groupIndex = -1;
            }
            if (this.groupIndex != this.targetGroupIndex) {
                this.groupIndex = this.targetGroupIndex;
                this.subGroupIndex = -1;
                this.itemIndex = -1;
                this.setListMode(2);
                (this.groupList).setSelection(this.groupIndex);
                (this.groupList).setItemChecked(this.groupIndex, true);
                (this.groupList).smoothScrollToPositionFromTop(this.groupIndex, 0, 100);
            }
            if (this.groupIndex >= 2 && this.groupIndex < this.groups.size()) {
                AppState.currentCategory = this.groups.get(this.groupIndex);
            }
        }
        // Without a current category there are no sub levels or items to show.
        if (AppState.currentCategory == null) {
            this.gridView.requestFocus();
            return;
        }
        // ----------------------------
        // SUB LEVELS
        // ----------------------------
        if (!AppState.currentCategory.subcategories.isEmpty()) {
            // Sub-level lists are rebuilt only when the target sub group changed. A target of -1
            // just records the change.
            if (this.subGroupIndex != this.targetSubGroupIndex) {
                this.subGroupIndex = this.targetSubGroupIndex;
                if (this.subGroupIndex != -1) {
                    this.itemIndex = -1;
                    this.favoriteItems.clear();
                    this.favoriteItems.addAll(AppState.currentCategory.subcategories);
                    this.menuAdapter.notifyDataSetChanged();
                    this.subGroupList.setVisibility(View.VISIBLE);
                    (this.subGroupList).setSelection(this.subGroupIndex);
                    this.subGroupList.setItemChecked(this.subGroupIndex, true);
                    (this.subGroupList).smoothScrollToPositionFromTop(this.subGroupIndex, 0, 100);
                    if (this.subGroupIndex >= 0 && this.subGroupIndex < AppState.currentCategory.subcategories.size()) {
                        AppState.pendingCategory = (CategoryItem) AppState.currentCategory.subcategories.get(this.subGroupIndex);
                    }
                    if (AppState.pendingCategory == null) { this.subGroupList.setVisibility(View.GONE); this.gridView.requestFocus(); return; }
                    if (!AppState.pendingCategory.subcategories.isEmpty()) {
                        this.favorites2.clear(); this.favorites2.addAll(AppState.pendingCategory.subcategories);
                        this.categoryAdapter.notifyDataSetChanged(); this.subFolderList.setVisibility(View.VISIBLE);
                        if (this.targetFolderIndex >= 0) { this.folderIndex = this.targetFolderIndex; if (this.folderIndex < AppState.pendingCategory.subcategories.size()) AppState.fallbackCategory = (CategoryItem) AppState.pendingCategory.subcategories.get(this.folderIndex);
                            this.subFolderList.setSelection(this.folderIndex); this.subFolderList.setItemChecked(this.folderIndex, true);
                        }
                    }
                    // With the sub list showing, the group list takes 32% of AppState.screenWidth;
                    // without it, a third of the display width. On a 1920 px screen that is 614 px
                    // against 640 px.
                    ViewGroup.LayoutParams lp = this.groupList.getLayoutParams(); lp.width = (int)(AppState.screenWidth * 0.32f);
                    this.groupList.setLayoutParams(lp);
                }
            }
        } else { this.subGroupList.setVisibility(View.GONE);  AppState.pendingCategory = null;
            ViewGroup.LayoutParams lp = this.groupList.getLayoutParams(); lp.width = getResources().getDisplayMetrics().widthPixels / 3;
            this.groupList.setLayoutParams(lp);
        }
        // Fill the grid with the items of the deepest selected level
        if (this.itemIndex != this.targetItemIndex) { this.gridView.setVisibility(View.VISIBLE); this.prepareContentGrid();
            this.itemIndex = this.targetItemIndex;
            if (AppState.pendingCategory == null) {
                this.visibleChannels.clear();
                this.visibleChannels.addAll(AppState.currentCategory.videos);
                this.channelAdapter.notifyDataSetChanged();
                this.gridView.smoothScrollToPosition(this.itemIndex);
                this.gridView.setSelection(this.itemIndex);
                this.gridView.setItemChecked(this.itemIndex, true);
            }
            else if (AppState.fallbackCategory != null && !AppState.fallbackCategory.videos.isEmpty()) {
                this.visibleChannels.clear();
                this.visibleChannels.addAll(AppState.fallbackCategory.videos);
                this.channelAdapter.notifyDataSetChanged();
                this.gridView.smoothScrollToPosition(this.itemIndex);
                this.gridView.setSelection(this.itemIndex);
                this.gridView.setItemChecked(this.itemIndex, true);
            }
            else if (AppState.pendingCategory != null) {
                this.visibleChannels.clear();
                this.visibleChannels.addAll(AppState.pendingCategory.videos);
                this.channelAdapter.notifyDataSetChanged();
                this.gridView.smoothScrollToPosition(this.itemIndex);
                this.gridView.setSelection(this.itemIndex);
                this.gridView.setItemChecked(this.itemIndex, true);
            }
        }
        this.gridView.requestFocus();
    }

    /**
     * Sets the visibility of the player controls.
     *
     * @param visibility `View.VISIBLE` to show them, `View.GONE` to hide them.
     */
    public final void setControlsVisibility(int visibility) {
        // Picture-in-picture always hides the controls whatever was asked, and the resize button
        // also needs VISIBLE.
        if (this.isInPipMode()) visibility = View.GONE;
        this.controlsLayout.setVisibility(visibility);
        if (this.topBar != null) {
            this.topBar.setVisibility(visibility);
        }
        if (this.resizeButton != null) {
            boolean showResizeBtn = (visibility == View.VISIBLE && !this.isInPipMode());
            this.resizeButton.setVisibility(showResizeBtn ? View.VISIBLE : View.GONE);
        }
        boolean isLive = (this.contentType == 0);
        // Previous and next icons show only for content type 0.
        int iconVis = isLive ? View.VISIBLE : View.GONE;
        if (this.prevBtn != null) { this.prevBtn.setVisibility(iconVis); }
        if (this.nextBtn != null) { this.nextBtn.setVisibility(iconVis); }
        this.updateQualityLabel();
        if (visibility == View.VISIBLE) {
            // While seeking, the time label keeps the seek preview instead of the player time.
            if (this.mediaPlayer != null && this.contentType != 0 && !this.isSeeking) {
                long currentSec = -1;
                try {
                    if (mediaPlayer.hasMedia()) currentSec = Math.max(0, mediaPlayer.getTime()) / 1000;
                } catch (Exception e) { }
                if (currentSec >= 0) {
                    // Update Time Inside Panel
                    if (currentSec >= 3600) {
                        // Example: 3725 s shows "1:02:05", while 125 s shows "02:05".
                        this.currentTimeView.setText(String.format("%d:%02d:%02d", currentSec / 3600, (currentSec % 3600) / 60, currentSec % 60));
                    } else {
                        this.currentTimeView.setText(String.format("%02d:%02d", currentSec / 60, currentSec % 60));
                    }
                    // UPDATE THE MARKER (SeekBar Handle)
                    if (this.durationSec > 0) {
                        // Progress is a percentage: 90 s of 600 s gives 15.
                        int percent = (int) ((currentSec * 100) / this.durationSec);
                        this.videoSeekBar.setProgress(percent);
                    }
                }
            }
            // Unless keepControls is set, a DelayedTask is posted each time the controls are
            // shown. Hiding clears keepControls, so it holds for one showing only.
            if (!this.keepControls) this.controlsLayout.post(new DelayedTask(this, 7));
        } else {
            this.keepControls = false;
        }
    }

    /**
     * Seeks the playback position by a relative amount (rewind or fast-forward).
     *
     * @param ms Number of milliseconds to seek (negative for rewind, positive for fast-forward).
     */
    public final void seekBy(long ms) {
        if (this.mediaPlayer == null) return;
        int ps;
        try { ps = mediaPlayer.getPlayerState(); } catch (Exception e) { return; }
        // Only player states 3 and 4 allow seeking; any other state returns without moving the
        // position.
        if (ps != 3 && ps != 4) {
            getString(R.string.seek_not_started);
            long tNow = SystemClock.elapsedRealtime();
            // Warnings are throttled to one per 2500 ms, and presses inside that window return
            // early.
            if (tNow - this.lastSeekWarningTime < 2500) return;
            this.lastSeekWarningTime = tNow;
            return;
        }
        boolean canSeek = false;
        try { canSeek = mediaPlayer.isSeekable(); } catch (Exception e) { }
        if (!canSeek) {
            getString(R.string.seek_unsupported);
            long tNow = SystemClock.elapsedRealtime();
            if (tNow - this.lastSeekWarningTime < 2500) return;
            this.lastSeekWarningTime = tNow;
            return;
        }
        // Get duration
        if (this.durationSec <= 0) {
            // A duration read here stays in durationSec. The player length is in milliseconds, so
            // 5400000 becomes 5400.
            try { long lenMs = mediaPlayer.getLength(); if (lenMs > 0) this.durationSec = lenMs / 1000; } catch (Exception e){ }
        }
        // Calculate new position
        long tNow = SystemClock.elapsedRealtime();
        // A seek still waiting on the debounce is the base, so repeated presses add up: two +10000
        // presses from 50000 ms give 70000 ms.
        long baseMs = this.pendingSeekMs;
        if (baseMs < 0) {
            baseMs = Math.max(0, this.getPlaybackTime());
            // If the last seek was under 4 s ago and the reported time is still more than 3 s from
            // that target, the player has not caught up yet, so the new step starts from the old
            // target. Example: target 120000 ms, player still at 60000 ms, so +10000 gives 130000
            // ms rather than 70000 ms.
            if (this.lastSeekTargetMs >= 0 && (tNow - this.lastSeekTime) < 4000 && Math.abs(baseMs - this.lastSeekTargetMs) > 3000) {
                baseMs = this.lastSeekTargetMs;
            }
        }
        long targetMs = baseMs + ms;
        // Clamp to between 0 and one second before the end. With a 3600 s duration the ceiling is
        // 3599000 ms. While the duration is unknown the ceiling is so large that only the lower
        // bound applies.
        targetMs = Math.max(0, Math.min(this.durationSec > 0 ? this.durationSec * 1000 - 1000 : 4611686018427387903L, targetMs));

        // UI FEEDBACK
        this.pendingSeekMs = targetMs;
        // isSeeking stops setControlsVisibility from overwriting the previewed time with the
        // player's time.
        this.isSeeking = Boolean.TRUE;
        this.setControlsVisibility(View.VISIBLE);
        long targetSec = targetMs / 1000;
        if (this.videoSeekBar != null && this.durationSec > 0) {
            // Visually move the handle immediately
            this.videoSeekBar.setProgress((int) ((targetSec * 100) / this.durationSec));
        }
        // Update Text Labels
        if (this.currentTimeView != null) {
            if (targetSec >= 3600) {
                this.currentTimeView.setText(String.format("%d:%02d:%02d", targetSec / 3600, (targetSec % 3600) / 60, targetSec % 60));
            } else {
                this.currentTimeView.setText(String.format("%02d:%02d", targetSec / 60, targetSec % 60));
            }
        }
        // Debounce the actual seek
        this.delayHandler.removeCallbacksAndMessages(null);
        this.delayHandler.postDelayed(new DelayedTask(this, 8), 400);
    }
}
