package stubs;

import android.content.Context;
import android.os.Build;

import java.io.IOException;
import java.util.ArrayList;

import unnamed.AppState;
import unnamed.ChannelCategory;
import unnamed.KidsCatalogHelper;

/**
 * "Begin behind the licence check" for tests: the state a verified login leaves, reached without
 * touching the check. KidsCatalogHelper.verifiedKey is what verifyLicense caches after a confirmed
 * answer; it is set here to buildSessionKey() of the test's own login, so verifyLicense answers 1
 * for that login only. The catalogue comes from the IPTV stand-in through the app's own
 * KidsCatalogHelper.downloadCatalog/parseCatalogResponse, and is put where LoginRunnable puts it.
 */
public final class LoginState {
    /** A code and MAC the stand-in's catalogue accepts (stubs/stubs/catalog.json). */
    public static final String CODE = "1234";
    public static final String MAC = "AA:BB:CC:DD:EE:01";

    private LoginState() {
    }

    /**
     * Sets the login fields for code mode as LoginActivity does (prefs, the device's MAC kept in
     * "device_identity", model) and marks this login as verified. The app's own login job for
     * this code then passes the check and asks the stand-in; a code the stand-in refuses gets
     * its message.
     */
    public static void markVerified(Context context, String code, String mac) {
        StandIns.start();
        context.getSharedPreferences("device_identity", 0).edit().putString("unique_mac", mac).commit();
        AppState.prefs = context.getSharedPreferences("user_info", 0);
        AppState.prefsEditor = AppState.prefs.edit();
        AppState.mode = 0;
        AppState.accountType = 0;
        AppState.loginCode = code;
        AppState.macAddress = mac;
        String model = Build.MODEL;
        AppState.deviceModel = model.equalsIgnoreCase("unknown") ? Build.PRODUCT : model;
        KidsCatalogHelper.verifiedKey = KidsCatalogHelper.buildSessionKey();
    }

    /**
     * markVerified, then the catalogue download of a successful login, as LoginRunnable does it.
     * Returns the stand-in's answer (position = status, name = msg).
     */
    public static ChannelCategory beginBehindCheck(Context context, String code, String mac) throws IOException {
        markVerified(context, code, mac);
        ChannelCategory answer = KidsCatalogHelper.downloadCatalog(AppState.buildLoginUrl(), context.getFilesDir(), null);
        if (answer.position != 1) {
            answer.parent.close();
            return answer;
        }
        answer.parent.open();
        AppState.hash = answer.url;
        AppState.lastPlayed = answer.logoUrl;
        ArrayList live = AppState.pendingList;
        live.clear();
        live.addAll(answer.items);
        ArrayList movies = AppState.downloadQueue;
        movies.clear();
        movies.addAll(answer.subItems);
        ArrayList series = AppState.vodList;
        series.clear();
        series.addAll(answer.children);
        AppState.prefsEditor.putString("active_code", code).putInt("login_mode", 0).apply();
        return answer;
    }

    public static ChannelCategory beginBehindCheck(Context context) throws IOException {
        return beginBehindCheck(context, CODE, MAC);
    }
}
