/*
 * Runs one network load off the main thread and applies it to a PlayerActivity afterwards. The
 * field result carries the channel, or the parsed list, from doInBackground to onPostExecute. The
 * Boolean return value tells onPostExecute whether the load worked. The activity's controlsLocked
 * flag makes the list modes skip fetching once a full load has succeeded.
 */
package unnamed;

import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

// --- PlayerAsyncTask.java ---
/**
 * Background task: mode 0 loads movie details for the current channel;
 * other modes load the full list of the active mode so it is available for local search.
 */
public final class PlayerAsyncTask extends AsyncTask {

    public final int mode;
    public final PlayerActivity activity;
    public Object result;

    public PlayerAsyncTask(PlayerActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
        switch (mode) {
            case 1:
                this.result = null;
                return;
            default:
                return;
        }
    }

    /**
     * Both modes return a Boolean, which onPostExecute casts back. Mode 0 expects String[] params
     * and the other modes ignore theirs.
     */
    @Override
    public final Object doInBackground(Object[] params) {

        switch (mode) {
            case 0: {
                String[] p = (String[]) params;
                // Keeping the channel in result lets onPostExecute compare it with currentChannel
                // and ignore details for a channel the user left while loading.
                ChannelItem ch = activity.currentChannel;
                if (ch == null) return false;
                this.result = ch;
                String json;
                // Xtream accounts ask ApiClient for "movies_info" with the id under "movie_id";
                // the others call the server's vod endpoint with the id and hash.
                if (!AppState.isXtreamMode()) {

                    json = KidsCatalogHelper.fetchWithRetry(
                                AppState.baseUrl + "/android/vod?id=" + ((ChannelItem) this.result).id + "&hash=" + AppState.hash);

                } else {
                    json = ApiClient.requestWithParam(((ChannelItem) this.result).id, "movies_info", "movie_id");
                }

                if (json == null || json.isEmpty()) return false;
                try {
                    JSONObject movie;
                    // Accepts either a bare object or an array, whose first element is used; an
                    // empty array counts as failure.
                    if (json.trim().startsWith("[")) {
                        JSONArray arr = new JSONArray(json);
                        if (arr.length() == 0) return false;
                        movie = arr.getJSONObject(0);
                    } else {
                        movie = new JSONObject(json);
                    }
                    // Fields are written straight into the shared ChannelItem, so any copied
                    // before a later JSON error stay set even though false is returned.
                    if (movie.has("year"))     ((ChannelItem) this.result).rating    = movie.getString("year");
                    if (movie.has("genre")) {
                        ((ChannelItem) this.result).groupName = movie.getString("genre");
                        ((ChannelItem) this.result).info = ((ChannelItem) this.result).groupName;
                    }
                    if (movie.has("actor"))    ((ChannelItem) this.result).streamUrl = movie.getString("actor");
                    if (movie.has("plot"))     ((ChannelItem) this.result).url = movie.getString("plot");
                    if (movie.has("director")) {
                        movie.getString("director");
                        ((ChannelItem) this.result).getClass();
                    }
                    if (movie.has("age")) {
                        movie.getInt("age");
                        ((ChannelItem) this.result).getClass();
                    }
                } catch (Exception ignored) { return false; }
                return true;
            }

            default: {
                Object[] empty = params;
                // After a successful full load this returns true without fetching and leaves
                // result null. onPostExecute then keeps history2 as it is and only reapplies the
                // search.
                if (activity.controlsLocked) return true;

                try {
                    String json2;
                    // Xtream accounts have lists only for active modes 0 and 2, and mode 1 fails
                    // here. The other path maps 0 and 1 to channels and VOD, and any other mode to
                    // series.
                    if (AppState.isXtreamMode()) {
                        if      (activity.activeMode == 0) json2 = ApiClient.fetchCached("channels");
                        else if (activity.activeMode == 2) json2 = ApiClient.fetchCached("series_list");
                        else return false;
                    } else {

                        json2 = KidsCatalogHelper.fetchWithRetry(
                                    activity.activeMode == 0
                                    ? AppState.baseUrl + "/android/getchn?all=1&hash=" + AppState.hash
                                    : activity.activeMode == 1
                                    ? AppState.baseUrl + "/android/getvod?all=1&hash=" + AppState.hash
                                    : AppState.baseUrl + "/android/getvod?series_all=1&hash=" + AppState.hash);

                    }
                    if (json2 == null || json2.isEmpty()) return false;

                    JSONArray arr = new JSONArray(json2);
                    ArrayList<ChannelItem> items = new ArrayList<>();
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        ChannelItem ch = new ChannelItem();
                        // The id is taken from "I" when present. Otherwise "id" is read, with
                        // "series_id" in series mode or "stream_id" as the fallback value. The
                        // name tries "N", "nm", "name", "stream_display_name" and "title" in that
                        // order, so {"stream_id":17,"title":"X"} in mode 0 yields name "X" and
                        // fallback 17.
                        int id = obj.has("I") ? obj.optInt("I", 0) : PlayerActivity.readIntOrDefault(obj, "id", obj.optInt(activity.activeMode == 2 ? "series_id" : "stream_id", 0));
                        String name = obj.optString("N", obj.optString("nm", obj.optString("name", obj.optString("stream_display_name", obj.optString("title", "")))));
                        ch.id = id;
                        ch.name= name;
                        if (activity.activeMode == 2) {
                            ch.type = 2;
                            ch.rating  = obj.optString("Y", obj.optString("releaseDate", ""));
                            ch.groupName = obj.optString("G", obj.optString("genre", ""));
                        } else {
                            ch.type = (activity.activeMode == 0) ? 0 : 1;
                            // For channel and VOD items the container extension is kept in
                            // posterUrl.
                            ch.posterUrl    = obj.optString("container_extension", "");
                            ch.rating  = obj.optString("Y", obj.optString("releaseDate", obj.optString("year", "")));
                            ch.groupName = obj.optString("G", obj.optString("genre", ""));
                        }
                        // Entries with an id of 0 or below, or with no name, are skipped rather
                        // than failing the whole load.
                        if (ch.id > 0 && ch.name != null && !ch.name.isEmpty()) items.add(ch);
                    }
                    this.result = items;
                    activity.controlsLocked = true;
                    return true;
                } catch (Exception ignored) { return false; }
            }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (mode) {
            case 0:
                boolean success = (boolean) result;
                // Compared by identity, so details fetched for a channel the user has since left
                // are discarded.
                if (((ChannelItem) this.result) != activity.currentChannel) return;
                if (!success) return;
                activity.infoLabel.setText(activity.timeFormat.format(new Date(System.currentTimeMillis())));
                // The time label is already updated at this point, but with neither year nor genre
                // the info bar is left as it was. Otherwise it shows year, genre and the actor
                // text.
                if ((((ChannelItem) this.result).rating == null || ((ChannelItem) this.result).rating.isEmpty())
                        && (((ChannelItem) this.result).groupName == null || ((ChannelItem) this.result).groupName.isEmpty())) return;
                activity.detailView.setText(((ChannelItem) this.result).rating  != null ? ((ChannelItem) this.result).rating  : "");
                activity.durationLabel.setText(((ChannelItem) this.result).groupName != null ? ((ChannelItem) this.result).groupName : "");
                activity.durationView.setText(((ChannelItem) this.result).streamUrl   != null ? ((ChannelItem) this.result).streamUrl   : "");
                activity.infoBar.setVisibility(View.VISIBLE);
                return;

            default:
                boolean fullLoadSuccess = (boolean) result;
                @SuppressWarnings("unchecked")
                ArrayList<ChannelItem> loaded = (ArrayList<ChannelItem>) this.result;
                // loaded is null when the fetch was skipped or failed before parsing, so history2
                // keeps its old contents. Clearing result drops the task's reference to the list.
                if (loaded != null) {
                    activity.history2.clear();
                    activity.history2.addAll(loaded);
                    this.result = null;
                }
                // Reruns the current non-empty query so the search covers the newly loaded list.
                if (fullLoadSuccess && activity.searchBox != null) {
                    String q = activity.searchBox.getText().toString().trim();
                    if (!q.isEmpty()) PlayerActivity.applySearch(activity, q);
                }
                // The toast appears only when buildChannelList returns the activity's favorites
                // object. Setting autoplayPending keeps it from showing again while that flag
                // stays true.
                if (!fullLoadSuccess && !activity.autoplayPending) {
                    if (activity.buildChannelList() == activity.favorites) {
                        activity.autoplayPending = true;
                        Toast.makeText(activity, activity.getString(R.string.search_local_only), Toast.LENGTH_LONG).show();
                    }
                }
                return;
        }
    }

}
