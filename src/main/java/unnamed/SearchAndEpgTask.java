/*
 * Runs one of two background jobs for the player activity, chosen by which constructor was used: a
 * title search against the API (mode 0), or a programme-guide refresh for one channel or a whole
 * category (mode 1). doInBackground fetches and parses JSON, writes results into a list or
 * directly onto channel objects, and returns TRUE or FALSE. onPostExecute then shows successful
 * results in the activity's views on the UI thread, reading back the channel and category objects
 * that the background step changed in place.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;

import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SearchAndEpgTask extends AsyncTask {
    /**
     * 0 selects search; both callbacks treat any nonzero value as a guide refresh.
     */
    public final int mode;
    public final PlayerActivity activity;
    /**
     * In search mode, the ArrayList that collects found items; in guide mode, the channel to
     * refresh, which may be null.
     */
    public final Object data;
    /**
     * In search mode, the query string; in guide mode, the category to refresh, which may be null
     * and whose timestamp limits repeat requests.
     */
    public final Object input;

    public SearchAndEpgTask(PlayerActivity activity, CategoryItem input, ChannelItem data) {
        this.mode = 1;
        this.activity = activity;
        this.input = input;
        this.data = data;
    }

    public SearchAndEpgTask(PlayerActivity activity, String str) {
        this.mode = 0;
        this.activity = activity;
        this.data = new ArrayList();
        this.input = str;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        String query;
        ChannelItem item;
        String baseUrl2;
        String text2;
        JSONArray results;
        CategoryItem category;
        switch (mode) {
            case 0:
                Object[] voidArr = params;
                try {
                    query = (String) input;
                    // The query is sent as UTF-8 encoded in Base64 with flag 2 (NO_WRAP), so no
                    // line breaks enter the value; for example, "cat" becomes base64:Y2F0.
                    baseUrl2 = "base64:" + Base64.encodeToString(query.getBytes("UTF-8"), 2);
                    // Active mode 2 searches series; any other mode searches movies.
                    if (activity.activeMode == 2) {
                        text2 = "search_series";
                    } else {
                        text2 = "search_movies";
                    }
                    String respBody = ApiClient.requestWithParam(baseUrl2, text2, "search");
                    // A null or empty reply counts as failure, so onPostExecute leaves the earlier
                    // results untouched.
                    if (respBody == null || respBody.isEmpty()) {
                        return Boolean.FALSE;
                    }
                    results = new JSONArray(respBody);
                    boolean isSeries = text2.equals("search_series");
                    for (int i = 0; i < results.length(); i++) {
                        JSONObject entry = results.getJSONObject(i);
                        item = new ChannelItem();
                        // Each found item reuses its id as categoryId, keeps the year in rating
                        // and the genre in groupName, and gets type 2 for series or 1 for movies.
                        item.id = PlayerActivity.readIntOrDefault(entry, "id", 0);
                        // Falls back from stream_display_name to title, and then to an empty
                        // string; an empty name later drops the entry.
                        item.name = entry.optString("stream_display_name", entry.optString("title", ""));
                        item.type = isSeries ? 2 : 1;
                        item.quality = entry.optString("stream_url", "");
                        item.logoUrl = entry.optString("stream_icon", entry.optString("icon", ""));
                        item.categoryId = item.id;
                        item.rating = entry.optString("year", "");
                        String genreText = entry.optString("genre", "");
                        item.groupName = genreText;
                        // Entries without a positive id or with an empty name are skipped, so a
                        // reply made only of such entries still returns TRUE with an empty list.
                        if (item.id > 0 && !item.name.isEmpty()) {
                            ((ArrayList) data).add(item);
                        }
                    }
                    return Boolean.TRUE;
                } catch (Exception ex) {
                    return Boolean.FALSE;
                }
            default:
                String[] args = (String[]) params;
                long nowMs = System.currentTimeMillis();
                category = (CategoryItem) input;
                if (category != null) {
                    // Per-category throttle: position holds the last refresh time in milliseconds,
                    // so a refresh within 300000 ms (five minutes) is skipped; for example, a
                    // refresh at t=1,000,000 blocks every call before t=1,300,000.
                    if (category.position + 300000L > nowMs) {
                        return Boolean.FALSE;
                    }
                    // The time is recorded before the request, so a failed fetch still holds off
                    // repeats for five minutes.
                    category.position = nowMs;
                }
                // In Xtream mode this path fetches nothing and reports failure.
                if (AppState.isXtreamMode()) {
                    return Boolean.FALSE;
                } else {
                    // A given channel takes priority over the category when building the URL; with
                    // neither, there is nothing to request.
                    item = (ChannelItem) data;
                    if (item != null) {
                        baseUrl2 = AppState.baseUrl + "/android/epg?chn=" + item.id + "&hash=" + AppState.hash;
                    } else if (category != null) {
                        baseUrl2 = AppState.baseUrl + "/android/epg?cat=" + category.categoryId + "&hash=" + AppState.hash;
                    } else {
                        return Boolean.FALSE;
                    }
                    String respBody = KidsCatalogHelper.fetchWithRetry(baseUrl2);
                    if (respBody == null || respBody.isEmpty()) {
                        return Boolean.FALSE;
                    }
                    try {
                        // A JSON array reply with a category present is read as a per-channel
                        // list: each element's id is matched against every video in the category.
                        if (category != null && respBody.trim().startsWith("[")) {
                            JSONArray arr = new JSONArray(respBody);
                            for (int i = 0; i < arr.length(); i++) {
                                JSONObject obj = arr.getJSONObject(i);
                                int epgChannelId = obj.optInt("id", 0);
                                for (ChannelItem videoItem : (ArrayList<ChannelItem>) category.videos) {
                                    if (videoItem.id == epgChannelId) {
                                        // The tC, sC and eC values go into info, startTime and
                                        // endTime; the dC value is read and discarded.
                                        videoItem.info = obj.optString("tC", "");
                                        videoItem.startTime = Long.valueOf(obj.optLong("sC", 0L));
                                        videoItem.endTime = Long.valueOf(obj.optLong("eC", 0L));
                                        obj.optString("dC", "");
                                    }
                                }
                            }
                        } else {
                            // For a category with no channel given, a single-object reply is
                            // applied to the category's first video.
                            if (item == null && category != null && !category.videos.isEmpty()) {
                                item = (ChannelItem) category.videos.get(0);
                            }
                            if (item == null) {
                                return Boolean.FALSE;
                            }
                            // Besides those fields, tN and sN fill extra and lastUpdated; the eN
                            // and dN values are read and discarded.
                            JSONObject root = new JSONObject(respBody);
                            item.info = root.optString("tC", "");
                            item.startTime = Long.valueOf(root.optLong("sC", 0L));
                            item.endTime = Long.valueOf(root.optLong("eC", 0L));
                            root.optString("dC", "");
                            item.extra = root.optString("tN", "");
                            item.lastUpdated = Long.valueOf(root.optLong("sN", 0L));
                            root.optLong("eN", 0L);
                            root.optString("dN", "");
                        }
                        return Boolean.TRUE;
                    } catch (Exception e) {
                        return Boolean.FALSE;
                    }
                }
        }
    }

    @Override
    public final void onPostExecute(Object o) {
        if (mode != 0) {
            if (((Boolean) o).booleanValue()) {
                PlayerActivity playerActivity = activity;
                BrowseCard card = playerActivity.epgInfo;
                ChannelItem channel = (ChannelItem) data;
                // The browse card is rebound only when it still shows this same channel object and
                // that channel has type 0.
                if (card != null && channel != null && channel == card.currentItem && channel.type == 0) {
                    card.bindEpg();
                }
                // A category refresh may have changed many items, so the whole list adapter is
                // redrawn.
                if (((CategoryItem) input) != null) {
                    playerActivity.channelAdapter2.notifyDataSetChanged();
                } else {
                    // Single-channel results update the player overlay only if that channel is
                    // still the current one.
                    if (channel == playerActivity.currentChannel) {
                        playerActivity.infoLabel.setText(playerActivity.timeFormat.format(new Date(System.currentTimeMillis())));
                        // A start time of 0, the default when sC is missing, leaves the overlay as
                        // it was.
                        if (channel.startTime > 0) {
                            playerActivity.clockText.setText(channel.info);
                            // Guide times are in seconds, so they are multiplied by 1000 to build
                            // the Date.
                            playerActivity.descriptionView.setText(playerActivity.timeFormat.format(new Date(channel.startTime * 1000)));
                            if (channel.lastUpdated > 0) {
                                playerActivity.epgNextText.setText(channel.extra);
                                playerActivity.channelNameText2.setText(playerActivity.timeFormat.format(new Date(channel.lastUpdated * 1000)));
                            }
                            long nowSeconds = System.currentTimeMillis() / 1000;
                            long startSeconds = channel.startTime;
                            if (startSeconds > 0 && channel.endTime > 0) {
                                // Progress is the elapsed share of the programme, held between 0
                                // and 100; for example, start 1000, end 4600 and now 2800 give
                                // (1800×100)/3600 = 50.
                                if (nowSeconds <= startSeconds) {
                                    playerActivity.bufferBar.setProgress(0);
                                } else if (nowSeconds >= channel.endTime) {
                                    playerActivity.bufferBar.setProgress(100);
                                } else {
                                    long totalDuration = channel.endTime - startSeconds;
                                    if (totalDuration > 0) {
                                        playerActivity.bufferBar.setProgress((int) (((nowSeconds - startSeconds) * 100) / totalDuration));
                                    }
                                }
                            }
                            playerActivity.progressLayout.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        } else {
            if (((Boolean) o).booleanValue()) {
                ArrayList<ChannelItem> results = (ArrayList<ChannelItem>) data;
                // An empty result list leaves the current search results on screen.
                if (!results.isEmpty()) {
                    EditText searchBox = activity.searchBox;
                    if (searchBox != null) {
                        // applySearch gets the box's current trimmed text, which may differ from
                        // the query the task sent; if the box was cleared in the meantime, no
                        // update is made.
                        String query = searchBox.getText().toString().trim();
                        if (!query.isEmpty()) {
                            ArrayList targetList = activity.history2;
                            // history2 is replaced as a whole rather than merged, so earlier
                            // results disappear.
                            targetList.clear();
                            targetList.addAll(results);
                            PlayerActivity.applySearch(activity, query);
                        }
                    }
                }
            }
        }
    }
}
