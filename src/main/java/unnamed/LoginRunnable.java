/*
 * Runs a code login in stages picked by action and passes the results through shared AppState
 * fields. The default action checks the licence and downloads the catalogue. It leaves selectedTab
 * at 1 on success or -1 on failure, with the text to show in searchQuery, and then always posts
 * action 1 to the activity's mainHandler. Action 1 reads that state: on success it saves
 * catalog.json and opens the kids or regular home screen, and otherwise it shows the message and
 * unlocks the code field. Action 0 reads the same state but deletes catalog.json on success
 * instead of saving it.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivityV2;
import com.valterel.code.KidsHomeActivity;
import com.valterel.code.LoginActivity;

import java.io.File;
import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.regex.Pattern;

public final class LoginRunnable implements Runnable {
    /**
     * Picks the branch of run: 0 and 1 act on a finished result, and any other value does the
     * login work.
     */
    public final int action;
    public final LoginActivity loginActivity;

    public LoginRunnable(LoginActivity activity, int i) {
        this.action = i;
        this.loginActivity = activity;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                int i2 = LoginActivity.DEFAULT_FLAG;
                LoginActivity activity = this.loginActivity;
                activity.getClass();
                // A selectedTab of 1 means login succeeded. Otherwise the text in searchQuery is
                // shown and the inputs are unlocked (setInputsEnabled takes the inverted flag).
                if (AppState.selectedTab == 1) {
                    Context applicationContext2 = activity.getApplicationContext();
                    // Deleting the cached catalogue is best-effort; any exception is ignored so
                    // the hand-off to the home screen still happens.
                    try {
                        File filesDir2 = applicationContext2.getFilesDir();
                        File file2 = new File(filesDir2, "catalog.json");
                        file2.delete();
                    } catch (Exception unused2) {
                    }
                    // With kids mode on, KidsHomeActivity opens; otherwise HomeActivityV2 opens.
                    Intent intent2 = new Intent(activity, KidsCatalogHelper.isKidsModeOn() ? KidsHomeActivity.class : AppState.enabled ? HomeActivityV2.class : HomeActivityV2.class);
                    // Extras must go onto the intent before startActivity, because the intent is
                    // handed over at that call; finish then drops the login screen.
                    activity.copyInitialExtras(intent2);
                    activity.startActivity(intent2);
                    activity.finish();
                    return;
                }
                activity.messageView.setText(AppState.searchQuery);
                activity.setInputsEnabled(false);
                return;
            case 1:
                LoginActivity activity2 = this.loginActivity;
                // Success saves the downloaded catalogue to catalog.json (nothing else saves it
                // in code mode), then goes on as action 0. On failure the inputs are re-enabled
                // and the code is selected, so it can be retyped at once.
                if (AppState.selectedTab == 1) {
                    Context applicationContext = activity2.getApplicationContext();
                    try {
                        // The catalogue is saved with the current time in milliseconds; a failed
                        // save is ignored and the home screen still opens.
                        KidsCatalogHelper.saveCatalogJson(applicationContext, System.currentTimeMillis());
                    } catch (Exception unused) {
                    }
                    Intent intent = new Intent(activity2, KidsCatalogHelper.isKidsModeOn() ? KidsHomeActivity.class : AppState.enabled ? HomeActivityV2.class : HomeActivityV2.class);
                    activity2.copyInitialExtras(intent);
                    activity2.startActivity(intent);
                    activity2.finish();
                    return;
                }
                activity2.messageView.setText(AppState.searchQuery);
                activity2.loginButton.setEnabled(true);
                activity2.codeInput.setEnabled(true);
                activity2.setLoadingVisible(false);
                activity2.codeInput.selectAll();
                return;
            default:
                int i3 = LoginActivity.DEFAULT_FLAG;
                LoginActivity activity5 = this.loginActivity;
                activity5.getClass();
                // Cleared first, so any path that never reaches a successful result leaves -1 for
                // action 1.
                AppState.selectedTab = -1;
                // A result of 1 lets login go on; 0 sets gate_denied and any other value sets
                // gate_error, and in both of those cases no download is tried.
                int verifyLicense = KidsCatalogHelper.verifyLicense(activity5.getApplicationContext());
                if (verifyLicense != 1) {
                    AppState.searchQuery = activity5.getString(verifyLicense == 0 ? R.string.gate_denied : R.string.gate_error);
                } else {
                    try {
                        String buildLoginUrl = AppState.buildLoginUrl();
                        MultiAdapter multiAdapter = new MultiAdapter(activity5, 13);
                        ChannelCategory channelCategory = null;
                        IOException e = null;
                        // Up to two download attempts
                        for (int i4 = 0; i4 < 2 && channelCategory == null; i4++) {
                            try {
                                // A null return, like an IOException, leaves channelCategory null
                                // and triggers the second try; e keeps only the last exception.
                                channelCategory = KidsCatalogHelper.downloadCatalog(buildLoginUrl, activity5.getFilesDir(), multiAdapter);
                            } catch (IOException e2) {
                                e = e2;
                            }
                        }
                        if (channelCategory == null) {
                            // A timeout on the last failed try gives login_slow; any other
                            // IOException, or two null returns with e still null, gives
                            // login_dropped.
                            AppState.searchQuery = e instanceof SocketTimeoutException ? activity5.getString(R.string.login_slow) : activity5.getString(R.string.login_dropped);
                        } else {
                            // position becomes the result and name becomes the message; only
                            // position 1 counts as success below.
                            AppState.selectedTab = channelCategory.position;
                            AppState.searchQuery = channelCategory.name;
                            if (AppState.selectedTab == 1) {
                                try {
                                    // parent is opened only here and left open on success; the
                                    // rejected and failing paths close it.
                                    channelCategory.parent.open();
                                    AppState.hash = channelCategory.url;
                                    AppState.lastPlayed = channelCategory.logoUrl;
                                    Pattern pattern = ResolutionPatterns.RESOLUTION_PATTERN;
                                    ArrayList arrayList = AppState.pendingList;
                                    // Each shared list is cleared before it is refilled, so
                                    // nothing from an earlier login mixes with this catalogue.
                                    arrayList.clear();
                                    arrayList.addAll(channelCategory.items);
                                    ArrayList arrayList2 = AppState.downloadQueue;
                                    arrayList2.clear();
                                    arrayList2.addAll(channelCategory.subItems);
                                    ArrayList arrayList3 = AppState.vodList;
                                    arrayList3.clear();
                                    arrayList3.addAll(channelCategory.children);
                                    // The code is stored as active_code with login_mode 0; apply
                                    // writes it asynchronously.
                                    AppState.prefsEditor.putString("active_code", AppState.loginCode).putInt("login_mode", 0).apply();
                                } catch (IOException e3) {
                                    channelCategory.parent.close();
                                    AppState.selectedTab = -1;
                                    // IOException is an Exception, so the outer catch takes this
                                    // and replaces the message with login_conn_error.
                                    throw e3;
                                }
                            } else {
                                channelCategory.parent.close();
                                // If the rejected result carried no name, login_bad_code is shown
                                // instead.
                                if (AppState.searchQuery.isEmpty()) {
                                    AppState.searchQuery = activity5.getString(R.string.login_bad_code);
                                }
                            }
                        }
                    } catch (OutOfMemoryError unused3) {
                        AppState.selectedTab = -1;
                        AppState.searchQuery = activity5.getString(R.string.login_no_memory);
                    } catch (Exception unused4) {
                        AppState.selectedTab = -1;
                        AppState.searchQuery = activity5.getString(R.string.login_conn_error);
                    }
                }
                // Posted on every path, licence failure included, so the UI always gets a result
                // and its inputs are unlocked on failure.
                activity5.mainHandler.post(new LoginRunnable(activity5, 1));
                return;
        }
    }
}
