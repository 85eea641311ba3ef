/*
 * Keeps many small deferred actions in one Runnable. The constructor stores a target and a kind,
 * and run casts the target and performs the work of the matching case. Most cases are one UI call,
 * such as requesting focus. Kind 19 clears shared state in AppState and ApiClient and restarts at
 * the login screen. Kind 20 fetches today's soccer events, parses them into MediaItemInfo items
 * and posts them to HomeActivityV2 through ActionRunnable2. Kind 25 sends one HTTP request to the
 * current channel's URL. A kind with no case does nothing.
 */
package unnamed;

import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;

import androidx.activity.ComponentActivity;

import com.google.android.material.motion.MaterialBackOrchestrator;
import com.valterel.code.HomeActivity;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.LoginActivity;
import com.valterel.code.PlayerActivity;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of many unrelated actions, picked by kind. The target must be of the type that kind
 * casts to, or run throws ClassCastException.
 */
public final class ActionRunnable implements Runnable {
    /**
     * Picks the case in run and is fixed at construction, so one instance always performs the same
     * action.
     */
    public final int kind;
    /**
     * For kinds 25 to 28 this is a holder whose activity field is used, not the activity itself.
     */
    public final Object target;

    /**
     * Takes the target first and the kind second, the reverse of the ActionRunnable2 constructor
     * call below.
     */
    public ActionRunnable(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void run() {
        Object obj = this.target;
        switch (this.kind) {
            // Sets the first element of a shared one-element array, so code that holds the array
            // can tell that this ran.
            case 1:
                ((boolean[]) obj)[0] = true;
                return;
            // The boolean that delete returns is ignored, so a file that cannot be deleted stays
            // in place without notice.
            case 2:
                ((File) obj).delete();
                return;
            case 3:
                ((Button) obj).requestFocus();
                return;
            case 9:
                ((ComponentActivity) obj).invalidateMenu();
                return;
            case 19:
                int i3 = HomeActivity.startIndex;
                HomeActivity homeActivity = (HomeActivity) obj;
                // Empties the shared lists and the API cache before the login screen starts, so
                // the next session begins with none of this data.
                AppState.pendingList.clear();
                AppState.downloadQueue.clear();
                AppState.vodList.clear();
                ApiClient.cache.clear();
                Intent intent = new Intent(homeActivity, LoginActivity.class);
                // setFlags replaces any flags already on the intent with this single value.
                intent.setFlags(67108864);
                intent.putExtra("AUTO_LOGIN", true);
                homeActivity.startActivity(intent);
                // Finishing after startActivity removes the home screen, so going back does not
                // return to it.
                homeActivity.finish();
                return;
            case 20:
                int mode = HomeActivityV2.defaultMode;
                HomeActivityV2 homeActivityV2 = (HomeActivityV2) obj;
                ArrayList arrayList = new ArrayList();
                List list = arrayList;
                try {
                    // The date comes from the device's default time zone and is also the fallback
                    // dateEvent for events that lack one.
                    String format = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
                    String fetchJsonBody = KidsCatalogHelper.fetchJsonBody("https://www.thesportsdb.com/api/v1/json/3/eventsday.php?d=" + format + "&s=Soccer");
                    // A null or empty body skips parsing, and an empty list is posted.
                    if (fetchJsonBody != null && !fetchJsonBody.isEmpty()) {
                        JSONArray optJSONArray = new JSONObject(fetchJsonBody).optJSONArray("events");
                        if (optJSONArray != null) {
                            // Read once for the whole loop, so every event is judged live against
                            // the same moment.
                            long currentTimeMillis = System.currentTimeMillis();
                            for (int i4 = 0; i4 < optJSONArray.length(); i4++) {
                                JSONObject jSONObject = optJSONArray.getJSONObject(i4);
                                MediaItemInfo mediaItemInfo = new MediaItemInfo();
                                // The fields are used as they stand: id holds the home team, type
                                // the away team, title and hash the two badges, and poster the
                                // league; name and lastModified are set below.
                                mediaItemInfo.id = jSONObject.optString("strHomeTeam", "");
                                mediaItemInfo.type = jSONObject.optString("strAwayTeam", "");
                                mediaItemInfo.title = jSONObject.optString("strHomeTeamBadge", "");
                                mediaItemInfo.hash = jSONObject.optString("strAwayTeamBadge", "");
                                mediaItemInfo.poster = jSONObject.optString("strLeague", "");
                                // Events missing either team name are dropped.
                                if (!mediaItemInfo.id.isEmpty() && !mediaItemInfo.type.isEmpty()) {
                                    String optString = jSONObject.optString("dateEvent", format);
                                    String optString2 = jSONObject.optString("strTime", "");
                                    long parseUtcMillis = KidsCatalogHelper.parseUtcDateTime(optString, optString2);
                                    mediaItemInfo.lastModified = parseUtcMillis;
                                    String str = "";
                                    // A result of zero or less counts as a failed parse, and the
                                    // first five characters of the raw time are shown instead. For
                                    // example "19:45:00" becomes "19:45", and a time shorter than
                                    // five characters leaves name empty.
                                    if (parseUtcMillis <= 0) {
                                        if (optString2 != null && optString2.length() >= 5) {
                                            str = optString2.substring(0, 5);
                                        }
                                    } else {
                                        // A parsed kick-off time is shown as HH:mm in the device's
                                        // time zone.
                                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.US);
                                        simpleDateFormat.setTimeZone(TimeZone.getDefault());
                                        str = simpleDateFormat.format(new Date(parseUtcMillis));
                                    }
                                    mediaItemInfo.name = str;
                                    // With kick-off j, favorite is true from j up to but not
                                    // including j + 9000000. An unparsed time (j of zero or less)
                                    // is never live.
                                    long j = mediaItemInfo.lastModified;
                                    // Treated as live for 2.5 hours after kick-off
                                    mediaItemInfo.favorite = j > 0 && currentTimeMillis >= j && currentTimeMillis < 9000000 + j;
                                    arrayList.add(mediaItemInfo);
                                }
                            }
                            // Sorting comes before trimming, so the 12 items kept are the first 12
                            // in SortComparator(1) order.
                            Collections.sort(list, new SortComparator(1));
                            if (arrayList.size() > 12) {
                                // subList gives a view over arrayList, not a copy.
                                list = arrayList.subList(0, 12);
                            }
                        }
                    }
                } catch (Exception unused) {
                }
                // Runs after success and after any swallowed exception. If the exception came
                // part-way through, the items added so far are posted unsorted and untrimmed.
                // runOnUiThread hands the result to the activity on its main thread.
                homeActivityV2.runOnUiThread(new ActionRunnable2(15, homeActivityV2, list));
                return;
            case 22:
                ((MaterialBackOrchestrator) obj).startListeningForBackCallbacksWithPriorityOverlay();
                return;
            case 24:
                ((GridView) obj).requestFocus();
                return;
            case 25:
                // The target is the periodic task, and its activity field is cast to
                // PlayerActivity.
                PlayerActivity playerActivity = (PlayerActivity) ((PeriodicTask) obj).activity;
                try {
                    if (playerActivity.currentChannel != null) {
                        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(AppState.buildChannelUrl(playerActivity.currentChannel.id)).openConnection();
                        // Redirects are not followed, so a redirect status ends the request here.
                        httpURLConnection.setInstanceFollowRedirects(false);
                        httpURLConnection.setConnectTimeout(8000);
                        // getResponseCode sends the request and waits for the status, which is
                        // then discarded. Only the connect phase has a limit, of 8000 ms.
                        httpURLConnection.getResponseCode();
                        httpURLConnection.disconnect();
                        return;
                    }
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 26:
                PlayerActivity playerActivity2 = ((PlayerItemClickListener) obj).activity;
                playerActivity2.gridView.requestFocus();
                // The selection is set only when the grid has items, because an empty grid has no
                // position 0.
                if (playerActivity2.gridView.getCount() > 0) {
                    playerActivity2.gridView.setSelection(0);
                    return;
                }
                return;
            case 27:
                ((PlayerLoadTask) obj).activity.episodeList.requestFocus();
                return;
            case 28:
                ((PlaylistLoadTask) obj).activity.gridView.requestFocus();
                return;
        }
    }
}
