/*
 * Bundles several deferred UI and background tasks behind one Runnable: kind chooses the task and
 * three untyped slots hold its inputs. Kind 6 refreshes cached location and weather data in
 * SharedPreferences, then posts kind 7 to the UI thread, which shows the resulting record in
 * weather views. Kinds 8 and 9 dismiss a dialog and pass a result on. Kind 10 sends a login
 * request and posts the outcome through a LoginRunnable. Other kinds do nothing, and each slot
 * must hold the type its case casts to.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivity;
import com.valterel.code.LoginActivity;

import java.util.HashSet;
import java.util.Locale;

import org.json.JSONObject;

public final class TaskRunnable2 implements Runnable {
    public final int kind;
    /**
     * Slot roles by kind: first is the activity (6, 7, 10) or dialog (8, 9); second is a Context,
     * record, consumer, callback or user name; third is a view, set, EditText or password.
     */
    public final Object first;
    public final Object second;
    public final Object third;
    /**
     * The kind comes second in the parameter list, between the first and second slot values.
     */
    public TaskRunnable2(Object first, int kind, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public final void run() {
        switch (kind) {
            case 6: {
                int startIndex = HomeActivity.startIndex;
                HomeActivity activity = (HomeActivity) first;
                SharedPreferences sharedPreferences = ((Context) second).getSharedPreferences("weather", 0);
                long currentTimeMillis = System.currentTimeMillis();
                // Reads the cached record first, so if both fetches are skipped or fail, that
                // earlier record, possibly null, is still what gets posted.
                PlaybackRecord record = KidsCatalogHelper.loadWeatherCache(sharedPreferences);
                // The weather is refreshed after 30 minutes, the IP-based location after a day.
                label_07: {
                    // Skips all network work when a record exists and the last weather save is
                    // under 1,800,000 ms old; a missing wx_ts reads as 0 and so counts as expired.
                    if (record != null && currentTimeMillis - sharedPreferences.getLong("wx_ts", 0L) < 30 * 60 * 1000L) {
                        break label_07;
                    }
                    JSONObject object;
                    SharedPreferences.Editor editor;
                    try {
                        // Looks the location up again only when it is over 86,400,000 ms old or
                        // lat was never stored; otherwise the saved coordinates are reused.
                        if (currentTimeMillis - sharedPreferences.getLong("loc_ts", 0L) > 24 * 60 * 60 * 1000L || !sharedPreferences.contains("lat")) {
                            object = new JSONObject(KidsCatalogHelper.readUrl("http://ip-api.com/json/?fields=status,city,lat,lon"));
                            // A status other than success drops the refresh and keeps the current
                            // record.
                            if (!"success".equals(object.optString("status"))) {
                                break label_07;
                            }
                            editor = sharedPreferences.edit();
                            editor.putFloat("lat", (float) object.optDouble("lat"))
                                    .putFloat("lon", (float) object.optDouble("lon"))
                                    .putString("city", object.optString("city", ""))
                                    .putLong("loc_ts", currentTimeMillis)
                                    .apply();
                        }
                    } catch (Exception ignored) {
                        // A failed lookup or parse also skips the weather fetch; breaking out of
                        // the label jumps straight to posting the current record.
                        break label_07;
                    }
                    try {
                        // Locale.US keeps a dot as the decimal separator in the query, and
                        // coordinates are rounded to three decimals, e.g. 48.85661 becomes 48.857.
                        String url = String.format(Locale.US, "https://api.open-meteo.com/v1/forecast?latitude=%.3f&longitude=%.3f&current=temperature_2m,weather_code,is_day", sharedPreferences.getFloat("lat", 0.0f), sharedPreferences.getFloat("lon", 0.0f));
                        JSONObject current = new JSONObject(KidsCatalogHelper.readUrl(url)).getJSONObject("current");
                        // Temperature is rounded to the nearest integer, e.g. 21.5 becomes 22; a
                        // missing weather_code is stored as -1 and a missing is_day counts as day.
                        // A missing temperature throws before anything is written.
                        sharedPreferences.edit()
                                .putInt("temp", (int) Math.round(current.getDouble("temperature_2m")))
                                .putInt("code", current.optInt("weather_code", -1))
                                .putBoolean("day", current.optInt("is_day", 1) == 1)
                                .putLong("wx_ts", currentTimeMillis)
                                .apply();
                        // Reads the cache again so the record shows the values just written; if
                        // this block fails, the earlier record is kept.
                        record = KidsCatalogHelper.loadWeatherCache(sharedPreferences);
                    } catch (Exception ignored) { }
                }
                // Views may only be changed on the UI thread, so the record and the target view go
                // to a kind 7 task posted there.
                activity.runOnUiThread(new TaskRunnable2(activity, 7, record, (View) third)); return;
            }
            case 7: {
                int startIndex = HomeActivity.startIndex;
                HomeActivity activity = (HomeActivity) first;
                // The fetch may finish after the activity has begun closing, and then the update
                // is dropped.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                PlaybackRecord record = (PlaybackRecord) second;
                // With no record, the weather views are left alone and the container is not made
                // visible.
                if (record == null) {
                    return;
                }
                TextView iconView = (TextView) activity.findViewById(R.id.tv_weather_icon);
                // Branches are tested in order, so index 0 and indexes 1 to 2 choose between two
                // icons by record.enabled, while values matching no branch, such as 50 or 90, get
                // the last icon.
                int code = record.index;
                String icon; if (code == 0) { icon = record.enabled ? "\u2600\ufe0f" : "\ud83c\udf19"; } else if (code <= 2) { icon = record.enabled ? "\u26c5" : "\u2601\ufe0f"; } else if (code == 3) { icon = "\u2601\ufe0f"; } else if (code == 45 || code == 48) { icon = "\ud83c\udf2b\ufe0f"; } else if (code >= 51 && code <= 67) { icon = "\ud83c\udf27\ufe0f"; } else if (code >= 71 && code <= 77) { icon = "\u2744\ufe0f"; } else if (code >= 80 && code <= 82) { icon = "\ud83c\udf26\ufe0f"; } else if (code >= 85 && code <= 86) { icon = "\ud83c\udf28\ufe0f"; } else if (code >= 95) { icon = "\u26c8\ufe0f"; } else { icon = "\ud83c\udf21\ufe0f"; }
                iconView.setText(icon);
                ((TextView) activity.findViewById(R.id.tv_weather_temp)).setText(record.id + "°C");
                TextView cityView = (TextView) activity.findViewById(R.id.tv_weather_city);
                String city = record.label;
                // A null label shows as an empty string instead of the text null.
                cityView.setText(city != null ? city : "");
                ((View) third).setVisibility(0);
                return;
            }
            // Dismisses the dialog before passing the set to the consumer.
            case 8: ((AlertDialog) first).dismiss(); ((HashSetConsumer) second).accept3((HashSet) third); return;
            // Reads the EditText after dismissing the dialog and hands its text to the callback.
            case 9: ((AlertDialog) first).dismiss(); String input = ((EditText) third).getText().toString(); ((StringCallback) second).onResult(input); return;
            case 10: {
                String user = (String) second;
                String pass = (String) third;
                final LoginActivity activity = (LoginActivity) first;
                // Starts at -1 and is set to 1 only on a successful login, so every failure path
                // leaves it at -1.
                AppState.selectedTab = -1;
                int gate = KidsCatalogHelper.verifyLicense(activity.getApplicationContext());
                // The login runs only when verifyLicense returns 1; 0 gives the denied message and
                // any other value gives the error message.
                if (gate != 1) {
                    AppState.searchQuery = activity.getString(gate == 0 ? R.string.gate_denied : R.string.gate_error);
                } else {
                    try {
                        JSONObject params = ApiClient.buildParams("login"); params.put("user", user); params.put("pass", pass);
                        String response = ApiClient.performRequest(params);
                        // A null or empty response is reported as no server.
                        if (response != null && !response.isEmpty()) {
                            JSONObject loginJson = new JSONObject(response);
                            int authStatus = loginJson.optInt("status", 0);
                            if (authStatus == 1) {
                                // Clears the cached offset index and catalog source, then stores
                                // the session fields, using the username and password the server
                                // returns when present and the typed ones otherwise.
                                KidsCatalogHelper.offsetIndex = new long[0]; KidsCatalogHelper.catalogSource = null; AppState.lastPlayed = loginJson.optString("expire", ""); AppState.hash = loginJson.optString("hash", ""); AppState.sessionToken = loginJson.optString("username", user); AppState.authKey = loginJson.optString("password", pass);
                                // Categories load and server probes start only after the new
                                // credentials are in AppState.
                                LoginActivity.loadCategories(); activity.startServerProbes(0L);
                                // Saves the typed credentials with login_mode 1 in preferences.
                                AppState.selectedTab = 1; AppState.prefsEditor.putInt("login_mode", 1).putString("xt_user", user).putString("xt_pass", pass).apply();
                            } else {
                                String loginError = loginJson.optString("message", "");
                                // Statuses 102 to 108 map to fixed localized messages and ignore
                                // the server's text; other statuses keep that text, or the generic
                                // failure string if it is empty, e.g. status 0 with message bad
                                // shows bad.
                                switch (authStatus) {
                                    case 102: loginError = activity.getString(R.string.login_err_102); break;
                                    case 103: loginError = activity.getString(R.string.login_err_103); break;
                                    case 104: loginError = activity.getString(R.string.login_err_104); break;
                                    case 105: loginError = activity.getString(R.string.login_err_105); break;
                                    case 106: loginError = activity.getString(R.string.login_err_106); break;
                                    case 107: loginError = activity.getString(R.string.login_err_107); break;
                                    case 108: loginError = activity.getString(R.string.login_err_108); break;
                                    default: if (loginError.isEmpty()) loginError = activity.getString(R.string.login_failed); break;
                                }
                                AppState.searchQuery = loginError;
                            }
                        } else {
                            AppState.searchQuery = activity.getString(R.string.login_no_server);
                        }
                    } catch (Exception e) { AppState.searchQuery = activity.getString(R.string.login_conn_error); }
                }
                // Every path, success or failure, ends here, so the result is always posted to the
                // main handler.
                activity.mainHandler.post(new LoginRunnable(activity, 0));
                return;
            }
        }
    }
}
