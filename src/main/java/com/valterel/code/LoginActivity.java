/*
 * Shows the login screen and supports two sign-in modes: an activation code (mode 0) or an Xtream
 * user name and password (mode 1). onCreate binds the views and fills AppState from shared
 * preferences. It resolves a device identifier, which is cached after the first success, and
 * restores any saved credentials. If usable credentials exist, it locks the inputs and hands off
 * to a CatalogLoadTask thread; otherwise it waits for the user. User submissions store their
 * credentials in AppState first and then queue a task on the single-thread executor. The static
 * helpers read network files and fill AppState's three category lists from cached API responses.
 */
package com.valterel.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galaxy8k.iptv.R;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

import unnamed.LoginClickListener;
import unnamed.LoginEditorActionListener;
import unnamed.CatalogLoadTask;
import unnamed.TaskRunnable2;
import unnamed.ApiClient;
import unnamed.CheckedChangeListener;
import unnamed.EditTextRunnable;
import unnamed.CategoryItem;
import unnamed.KidsCatalogHelper;
import unnamed.AppState;
import unnamed.RemoteServer;
import unnamed.DispatchRunnable2;
import unnamed.LoginStartTask;
import unnamed.LoginRunnable;

// ════════════════════════════════════════════════════════════════
//  LoginActivity — شاشة تسجيل الدخول: رمز التفعيل أو Xtream
// ════════════════════════════════════════════════════════════════
public class LoginActivity extends Activity {

    public static final int DEFAULT_FLAG = 0;

    @Override public final void attachBaseContext(Context base) {
        // The base context is swapped for the helper's result before the activity reads any
        // resources, so strings and layouts are resolved through that context.
        super.attachBaseContext(KidsCatalogHelper.applyLocaleAndFontScale(base, Float.MAX_VALUE));
    }

    public TextView    messageView; public EditText codeInput; public Button loginButton;
    public ProgressBar loadingBar; public TextView macView;
    /**
     * Holds 1 for Xtream and any other value for activation code, as applied by setLoginMode.
     */
    public int currentMode = 0; public CheckBox xtreamCheck;
    // EditText مخصص لحقول إدخال نموذج Xtream
    public EditText xtreamUserInput; public EditText xtreamPassInput;
    public View codePane; public View xtreamPane;

    /**
     * A single worker thread runs login tasks one after another, so a second submission waits for
     * the first to finish; onDestroy shuts it down.
     */
    public final ExecutorService executor   = Executors.newSingleThreadExecutor();
    /**
     * Posts work back to the UI thread from background tasks.
     */
    public final Handler         mainHandler = new Handler(Looper.getMainLooper());

    // ── قراءة سطر واحد ──
    public static String readFirstLine(String path) {
        // Returns the first line trimmed, or null if the file is missing, unreadable or empty;
        // every failure folds into null, so callers treat null as "try the next source".
        try {
            BufferedReader r = new BufferedReader(new FileReader(path));
            String l = r.readLine(); r.close();
            return l != null ? l.trim() : null;
        } catch (Exception e) { return null; }
    }

    // ── تحميل التصنيفات (الفهرس كنوع) ──
    public static void loadCategories() {
        // pkgTarget is the same list object as AppState.pendingList, so clearing it clears the
        // packages list; all three lists are emptied so the retry loop below starts from empty.
        ArrayList<CategoryItem> pkgTarget = AppState.pendingList;
        pkgTarget.clear(); AppState.downloadQueue.clear(); AppState.vodList.clear();

        String[] cmds = { "packages", "movies_cat", "series_cat" };
        // Index i of cmds fills targets[i], and that index is also stored as each item's type: 0
        // for packages, 1 for movie categories, 2 for series categories.
        List[]   targets = { AppState.pendingList, AppState.downloadQueue, AppState.vodList };

        for (int ci = 0; ci < cmds.length; ci++) {
            final int mode = ci;
            // نُعيد المحاولة حتى 3 مرات إذا كانت النتيجة فارغة
            for (int retry = 0; retry < 3 && targets[mode].isEmpty(); retry++) {
                // Attempts stop as soon as the list has any item; before the second and third
                // attempts the thread sleeps 1500 ms and then 3000 ms, so an endpoint that stays
                // empty blocks this thread for 4.5 s.
                if (retry > 0) try { Thread.sleep(retry * 1500L); } catch (InterruptedException ignored) {}
                String raw = ApiClient.fetchCached(cmds[mode]);
                if (raw == null || raw.isEmpty()) continue;
                try {
                    JSONArray arr = new JSONArray(raw);
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.getJSONObject(i);
                        CategoryItem item = new CategoryItem();
                        int idVal = 0;
                        // The id may arrive as a JSON number or a numeric string such as " 12 ",
                        // and both give 12; a missing or unparsable id stays 0.
                        try { Object ro=obj.opt("id"); if(ro!=null) idVal=(ro instanceof Number)?((Number)ro).intValue():Integer.parseInt(ro.toString().trim()); } catch (Exception ignored) {}
                        item.categoryId = idVal;
                        item.name   = obj.optString("category_name", "");
                        item.filter = obj.optString("category_icon", "");
                        item.type   = mode;
                        // Items whose id is not positive are dropped. A parse error partway
                        // through the array keeps the items already added, and that non-empty list
                        // ends the retries.
                        if (item.categoryId > 0) targets[mode].add(item);
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    // ── تحقق MAC ──
    public static boolean isValidMac(String mac) {
        // Requires six colon-separated hex pairs and rejects three fixed addresses. Dashes,
        // missing separators or a null value all fail, so the caller moves on to the next source.
        return mac != null && mac.matches("([0-9A-Fa-f]{2}:){5}[0-9A-Fa-f]{2}")
                && !mac.equalsIgnoreCase("00:00:00:00:00:00")
                && !mac.equalsIgnoreCase("02:00:00:00:00:00")
                && !mac.equalsIgnoreCase("ff:ff:ff:ff:ff:ff");
    }

    // ── تطبيق وضع عرض نموذج الدخول ──
    // code = رقم التفعيل | xtream = اسم مستخدم + كلمة مرور
    public final void setLoginMode(int mode) {
        currentMode = mode;
        final boolean isXtream = (mode == 1);
        if (xtreamCheck != null)
            if (xtreamCheck.isChecked() != isXtream) xtreamCheck.setChecked(isXtream);
        codePane.setVisibility(isXtream ? View.GONE : View.VISIBLE);
        xtreamPane.setVisibility(isXtream ? View.VISIBLE : View.GONE);
        // Any message left from the other mode is cleared when switching.
        messageView.setText("");
    }

    // تشغيل ثلاث مهام متوازية بنفس المعالج المشترك
    public final void startServerProbes(long storedTimeout) {
        Context appContext = getApplicationContext();
        // A negative stored timeout is treated as 0, which makes the cutoff the current time; a
        // timeout of 60000 makes it one minute before now.
        long cutoff = System.currentTimeMillis() - Math.max(0L, storedTimeout);
        AtomicInteger remaining = new AtomicInteger(3);
        DispatchRunnable2 handleResult = new DispatchRunnable2(remaining, appContext, cutoff, 0);
        // These flags are reset before any probe thread starts, so no thread can see values from
        // an earlier run.
        AppState.enabled = false;
        AppState.ready = false;
        AppState.syncing = false;
        // All three threads share one DispatchRunnable2, whose counter starts at 3, and each
        // thread gets its index 0, 1 or 2.
        for (int i = 0; i < 3; i++)
            new Thread(new LoginStartTask(handleResult, i)).start();
    }

    // ════════════════════════════════════════════════════════════════
    //  تعطيل حقول الإدخال أثناء العمل وإظهار مؤشر التحميل
    // ════════════════════════════════════════════════════════════════
    public final void setInputsEnabled(boolean enabled) {
        // The flag is inverted: passing true disables the button and every input that exists and
        // shows the spinner, while false re-enables them and hides it.
        loginButton.setEnabled(!enabled);
        if (codeInput != null) codeInput.setEnabled(!enabled);
        if (xtreamUserInput != null) xtreamUserInput.setEnabled(!enabled);
        if (xtreamPassInput != null) xtreamPassInput.setEnabled(!enabled);
        setLoadingVisible(enabled);
    }

    // ── Xtream: اسم مستخدم + كلمة مرور ──
    public final void submitXtreamLogin() {
        String user = xtreamUserInput.getText().toString().trim();
        String pass = xtreamPassInput.getText().toString().trim();
        // Both values are trimmed first, so a field holding only spaces counts as empty and
        // nothing is submitted.
        if (user.isEmpty() || pass.isEmpty()) {
            messageView.setText(getString(R.string.login_need_user_pass));
            return;
        }
        // AppState is filled before the task is queued, so the background task and any later
        // screen can read the account type and credentials.
        AppState.accountType  = 1;
        AppState.sessionToken = user;
        AppState.authKey      = pass;
        setInputsEnabled(true);
        messageView.setText(getString(R.string.activating));
        executor.execute(new TaskRunnable2(this, 10, user, pass));
    }

    // ── نسخ بيانات intent الأولي إلى intent الهدف ──
    public final void copyInitialExtras(Intent target) {
        int initialMode = getIntent().getIntExtra("INITIAL_MODE", 0);
        boolean initialHistory = getIntent().getBooleanExtra("INITIAL_HISTORY", false);
        // A history request wins over a VOD request. With no history flag and INITIAL_VOD_ID 42,
        // the target gets mode 1 and id 42; if neither applies, the target is left unchanged.
        if (initialHistory) {
            target.putExtra("INITIAL_MODE", initialMode);
            target.putExtra("INITIAL_HISTORY", true);
            target.putExtra("INITIAL_HISTORY_CHN_ID", getIntent().getIntExtra("INITIAL_HISTORY_CHN_ID", -1));
        } else if (getIntent().getIntExtra("INITIAL_VOD_ID", -1) > 0) {
            target.putExtra("INITIAL_MODE", 1);
            target.putExtra("INITIAL_VOD_ID", getIntent().getIntExtra("INITIAL_VOD_ID", -1));
        }
    }

    // ── Code: رقم التفعيل ──
    public final void submitActivationCode() {
        String code = codeInput.getText().toString().trim();
        if (code.isEmpty()) { messageView.setText(getString(R.string.activate_code_empty)); return; }
        // Only the code field and the button are locked here, unlike setInputsEnabled, and
        // accountType is not set on this path.
        AppState.loginCode = code;
        loginButton.setEnabled(false); codeInput.setEnabled(false);
        setLoadingVisible(true); messageView.setText(getString(R.string.activating));
        executor.execute(new LoginRunnable(this, 2));
    }
    // إظهار / إخفاء مؤشر التحميل + زر التحديث
    public final void setLoadingVisible(boolean visible) {
        loadingBar.setVisibility(visible ? View.VISIBLE : View.GONE);
        // زر التحديث يُخفى أثناء ظهور مؤشر التحميل
        View upd = findViewById(R.id.loginUpdateButton);
        // The update button may be absent from the layout, so it is looked up on each call and
        // skipped when null; it is always shown in the opposite state to the spinner.
        if (upd != null) upd.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws.
        RemoteServer.registerLifecycle(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_login);

        // ربط عناصر الواجهة
        messageView   = findViewById(R.id.loginMessage);
        codeInput     = findViewById(R.id.loginCode);
        loginButton   = findViewById(R.id.loginButton);
        loadingBar    = findViewById(R.id.loginLoad);
        macView       = findViewById(R.id.tvMacAddress);
        xtreamUserInput = findViewById(R.id.loginUser);
        xtreamPassInput = findViewById(R.id.loginPass);
        xtreamCheck   = findViewById(R.id.chk_xtream);
        codePane      = findViewById(R.id.pane_code);
        xtreamPane    = findViewById(R.id.pane_xtream);
        xtreamCheck.setOnCheckedChangeListener(new CheckedChangeListener(this, 1));

        // ── تهيئة منطق AppState ──
        AppState.prefs       = getSharedPreferences("user_info", MODE_PRIVATE);
        AppState.prefsEditor = AppState.prefs.edit();
        AppState.reloadFavorites(); AppState.loadWatchHistory();
        // موديل الجهاز
        String bm = Build.MODEL;
        // Falls back to the product name when the model string is "unknown".
        AppState.deviceModel = bm.equalsIgnoreCase("unknown") ? Build.PRODUCT : bm;

        // ══ تحديد MAC الجهاز ══
        SharedPreferences ms = getSharedPreferences("device_identity", MODE_PRIVATE);
        String cached = ms.getString("unique_mac", "");
        // A cached identifier is reused as is, so the probing below runs only until one success
        // has been stored.
        if (!cached.isEmpty()) { AppState.macAddress = cached; }
        else {
            String mac = null;
            // ① eth0
            { String t = readFirstLine("/sys/class/net/eth0/address"); if (isValidMac(t)) mac = t.toUpperCase().trim(); }
            // ② wlan0
            if (mac == null) { String t = readFirstLine("/sys/class/net/wlan0/address"); if (isValidMac(t)) mac = t.toUpperCase().trim(); }
            // ③ بديل إضافي
            if (mac == null) {
                for (String iface : new String[]{ "eth1", "wlan1", "eth2", "usb0" }) {
                    String t = readFirstLine("/sys/class/net/" + iface + "/address");
                    if (isValidMac(t)) { mac = t.toUpperCase().trim(); break; }
                }
            }
            // ④ NetworkInterface بديل
            if (mac == null) {
                String ethMac = null, wlanMac = null, otherMac = null;
                try {
                    // Loopback and virtual interfaces and addresses shorter than 6 bytes are
                    // skipped. The first valid address per group is kept, and an eth address is
                    // preferred over wlan, which is preferred over any other.
                    for (NetworkInterface intf : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                        if (intf.isLoopback() || intf.isVirtual()) continue;
                        byte[] b = intf.getHardwareAddress();
                        if (b == null || b.length < 6) continue;
                        String t = String.format("%02X:%02X:%02X:%02X:%02X:%02X", b[0], b[1], b[2], b[3], b[4], b[5]);
                        if (!isValidMac(t)) continue;
                        String n = intf.getName().toLowerCase();
                        if (n.startsWith("eth") && ethMac == null) ethMac = t;
                        else if (n.startsWith("wlan") && wlanMac == null) wlanMac = t;
                        else if (otherMac == null) otherMac = t;
                    }
                } catch (Exception ignored) { }
                // ما جُمع قبل أي خطأ يبقى صالحاً
                if (ethMac != null) mac = ethMac;
                else if (wlanMac != null) mac = wlanMac;
                else if (otherMac != null) mac = otherMac;
            }
            // ⑤ android_id بديل أخير
            if (mac == null) {
                try {
                    String aid = Settings.Secure
                            .getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                    if (aid != null && aid.trim().length() >= 12) {
                        aid = aid.trim(); StringBuilder sb = new StringBuilder();
                        // Takes the first 12 characters of the Android ID in pairs, so an ID
                        // starting "a1b2c3d4e5f6" gives "a1:b2:c3:d4:e5:f6"; unlike the other
                        // sources, this result is neither uppercased nor checked with isValidMac.
                        for (int i = 0; i < 12; i += 2) { if (sb.length() > 0) sb.append(':'); sb.append(aid, i, i + 2); }
                        mac = sb.toString();
                    }
                } catch (Exception ignored) {}
            }
            AppState.macAddress = (mac != null) ? mac : "00:00:00:00:00:00";
            // Only a real result is cached, so when every source fails, the fixed fallback is
            // shown and probing runs again on the next launch.
            if (mac != null) ms.edit().putString("unique_mac", AppState.macAddress).apply();
        }
        // طباعة MAC + إصدار على الشاشة
        if (macView != null) {
            String verStr = "";
            // If the package info cannot be read, only the identifier is shown, without a version
            // suffix.
            try { verStr = "  \u2022  v" + getPackageManager().getPackageInfo(getPackageName(), 0).versionName; } catch (Exception ignored) {}
            macView.setText(AppState.macAddress + verStr);
            macView.setVisibility(View.VISIBLE);
        }

        // تفعيل select-all على حقول الإدخال
        codeInput.setSelectAllOnFocus(true);
        xtreamUserInput.setSelectAllOnFocus(true);

        // زر تسجيل الدخول
        loginButton.setOnClickListener(new LoginClickListener(this, 0));

        // زر التحديث (إن وُجد في التخطيط)
        View updateButton = findViewById(R.id.loginUpdateButton);
        if (updateButton != null) updateButton.setOnClickListener(new LoginClickListener(this, 1));

        // معالجة زر Enter في حقلي الرمز وكلمة المرور
        codeInput.setOnEditorActionListener(new LoginEditorActionListener(this, 0));
        xtreamPassInput.setOnEditorActionListener(new LoginEditorActionListener(this, 1));

        // ══ قراءة بيانات الدخول المحفوظة ══
        int savedMode = AppState.prefs.getInt("login_mode", 0);
        // Each stored value defaults to an empty string, which is treated as "not saved".
        String storedCode = AppState.prefs.getString("active_code", "");
        String storedXUser = AppState.prefs.getString("xt_user", "");
        String storedXPass = AppState.prefs.getString("xt_pass", "");
        if (!storedXUser.isEmpty()) xtreamUserInput.setText(storedXUser);
        if (!storedXPass.isEmpty()) xtreamPassInput.setText(storedXPass);
        if (!storedCode.isEmpty()) codeInput.setText(storedCode);
        else codeInput.setText("6666");
        setLoginMode(savedMode);

        // Saved Xtream credentials are used only when the saved mode is 1 and both fields are
        // non-empty; otherwise a stored code is used, even when Xtream fields exist.
        boolean hasXtream = (savedMode == 1 && !storedXUser.isEmpty() && !storedXPass.isEmpty());
        boolean hasCode   = (!storedCode.isEmpty());

        // With nothing usable saved, the field setup is posted to run after layout and the screen
        // waits for the user, with inputs left enabled.
        if (!hasXtream && !hasCode) {
            codeInput.post(new EditTextRunnable(codeInput, 1));
            return;
        }

        if (hasXtream) {
            AppState.accountType  = 1;
            AppState.sessionToken = storedXUser;
            AppState.authKey      = storedXPass;
        } else {
            AppState.accountType = 0;
            AppState.loginCode   = storedCode;
        }

        boolean autoLogin = getIntent().getBooleanExtra("AUTO_LOGIN", false);
        Context appCtx = getApplicationContext();
        // Inputs are locked before the catalog thread starts, so the user cannot submit a second
        // login while the automatic one runs.
        setInputsEnabled(true);
        new Thread(new CatalogLoadTask(this, appCtx, autoLogin, hasXtream, 0)).start();
    }
    @Override
    public final void onDestroy() {
        // shutdownNow interrupts a running login task and drops any queued ones, so none of them
        // keeps running after the screen is gone.
        executor.shutdownNow();
        super.onDestroy();
    }
}
