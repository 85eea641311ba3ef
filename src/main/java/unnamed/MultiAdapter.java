/*
 * Routes several unrelated callback interfaces through one object, so the same class can serve as
 * a media-player hook, a details-panel binder, the kids-mode menu handler and the settings-menu
 * handler of two home screens. Each instance holds one untyped target and one integer type fixed
 * at construction. Most callbacks ignore the type and cast the target straight to the receiver
 * they expect. The settings menu and the timestamp callback first switch on the type to choose
 * between two receivers. A caller must therefore pair each target with the callback the instance
 * will actually be used as, because a mismatched target fails with a ClassCastException only when
 * that callback fires.
 */
package unnamed;

import android.content.Intent;

import com.galaxy8k.iptv.R;
import com.valterel.code.KidsHomeActivity;
import com.valterel.code.LoginActivity;

public final class MultiAdapter implements 
        androidx.media3.exoplayer.source.preload.RankingDataComparator.InvalidationListener,
        MetadataResultCallback,
        IntCallback,
        ValueCallback,
        IntCallback2,
        com.google.android.material.animation.AnimatableView.Listener,
        androidx.media3.common.util.Consumer {
    
    /**
     * Read only by accept2, where 9 selects HomeActivity and any other value selects
     * HomeActivityV2, and by setTimestamp, where 13 selects LoginActivity and any other value
     * selects the long-array slot. Every other callback behaves the same for any value.
     */
    public final int type;
    /**
     * Declared as Object because its runtime class depends on the callback in use: an
     * ImmutableList.Builder, BasePreloadManager, DetailsPanel, Activity, one of the home
     * activities, LoginActivity, a long[] or an Animator. It is final, so an instance stays bound
     * to one receiver for its whole life.
     */
    public final Object target;

    /**
     * Takes the target first and the type second, the reverse of the field order, so check the
     * argument order when adding a new construction site.
     */
    public MultiAdapter(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    // --- Consumer ---
    @Override
    public void accept(Object obj) {
        ((com.google.common.collect.ImmutableList.Builder) target).add(
                (androidx.media3.extractor.text.CuesWithTiming) obj);
    }

    // --- RankingDataComparator.InvalidationListener ---
    @Override
    public void onRankingDataComparatorInvalidated() {
        ((androidx.media3.exoplayer.source.preload.BasePreloadManager) target).invalidate();
    }

    // --- MetadataResultCallback ---
    @Override
    public void onResult(MovieInfo movieInfo) {
        // The static binder receives the panel as an explicit argument, so this instance only
        // carries the panel reference until the metadata lookup answers.
        DetailsPanel.bindDetails(
                (DetailsPanel) target, movieInfo);
    }

    // --- IntCallback ---
    @Override
    public void onSelected(int position) {
        // The cast happens before the switch, so a target that is not an Activity throws even for
        // positions that match no case. Positions outside 0 to 4 do nothing.
        android.app.Activity activity = (android.app.Activity) target;
        switch (position) {
            case 0: // Enter Kids Mode
                // The shared preferences may not be loaded yet. In that case the kids flag is not
                // written, but the mode switch below still goes ahead.
                android.content.SharedPreferences prefs = AppState.prefs;
                if (prefs != null) {
                    // The stored value is whatever hasKidsPin() reports, not a fixed true. apply()
                    // writes in the background, so the new activity may start before the value
                    // reaches disk, although the in-memory preferences already hold it.
                    prefs.edit().putBoolean("kids_on", KidsCatalogHelper.hasKidsPin()).apply();
                }
                // The watch-next sync is started while this activity is still alive, before the
                // task is cleared below.
                HistoryManager.startWatchNextSync(activity);
                KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_enabled_toast));
                Intent in = new Intent(activity, KidsHomeActivity.class);
                // NEW_TASK together with CLEAR_TASK empties the current task before
                // KidsHomeActivity starts. As a result, pressing back from the kids screen cannot
                // return to the screens that were open before.
                in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                activity.startActivity(in);
                // The task is being cleared anyway. The explicit finish also closes this activity
                // when the intent is resolved in a way that keeps it.
                activity.finish();
                break;
            case 1: // Manage Kids Categories
                // The label order must match catTypes below, because the dialog reports an index
                // and MultiCallback code 7 uses that same index into both arrays. Index 2, for
                // example, means the series label and type 2.
                CharSequence[] catLabels = new CharSequence[] {
                        activity.getString(R.string.kids_live),
                        activity.getString(R.string.kids_movies),
                        activity.getString(R.string.kids_series)
                };
                final int[] catTypes = new int[] { 0, 1, 2 };
                KidsCatalogHelper.showChoiceDialog(activity, activity.getString(R.string.kids_manage), catLabels,
                        new MultiCallback(activity, 7, catTypes, catLabels));
                break;
            case 2: // Select Kids Items (cross-type)
                // Builds two parallel lists over all three content types, so that label i and key
                // i always describe the same item.
                java.util.ArrayList<String> allLabels = new java.util.ArrayList<>();
                java.util.ArrayList<String> allKeys = new java.util.ArrayList<>();
                final int[] allTypes = new int[] { 0, 1, 2 };
                for (int tt : allTypes) {
                    java.util.ArrayList<unnamed.ChannelItem> cid = KidsCatalogHelper.getKidsItems(tt);
                    for (unnamed.ChannelItem it : cid) {
                        allLabels.add(it.name);
                        // Each key is the type, a colon and the item id. Type 1 with id 42 gives
                        // "1:42". The prefix keeps items of different types that share an id apart
                        // in the selection set.
                        allKeys.add(tt + ":" + it.id);
                    }
                }
                // When none of the three types has any kids items, only a toast is shown and no
                // picker opens.
                if (allKeys.isEmpty()) {
                    KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_items_empty));
                } else {
                    // Every listed key starts out selected. The HashSet constructor copies the
                    // keys, so the picker can add and remove entries without changing allKeys.
                    java.util.HashSet<String> actSel = new java.util.HashSet<>(allKeys);
                    // CallbackDispatcher code 16 gets the same three-type array that built the
                    // keys, so it can read the prefixes back.
                    KidsCatalogHelper.showKidsItemPicker(activity,
                            activity.getString(R.string.kids_items),
                            allLabels, allKeys, actSel,
                            new CallbackDispatcher(16,
                                    allTypes, activity));
                }
                break;
            case 3:
                // Options 3 and 4 do not act directly. They hand a DeferredAction, code 5 here and
                // 2 below, to the PIN prompt, which decides whether that action runs.
                KidsCatalogHelper.showPinEntry(activity, new DeferredAction(activity, 5));
                break;
            case 4:
                KidsCatalogHelper.showPinEntry(activity, new DeferredAction(activity, 2));
                break;
        }
    }

    // --- IntCallback2 ---
    @Override
    public void accept2(int position) {
        // The target is read once. The branch below then casts it to the home-screen class that
        // matches the type.
        Object obj = this.target;
        switch (this.type) {
            case 9:
                int HomeActivity = com.valterel.code.HomeActivity.startIndex;
                com.valterel.code.HomeActivity homeActivity = (com.valterel.code.HomeActivity) obj;
                // Options 0 to 13 are handled. Any other position leaves the menu without any
                // effect.
                switch (position) {
                    case 0:
                        String str;
                        String str2 = AppState.macAddress;
                        String str3 = "-";
                        // The MAC address and the device model each fall back to "-" when they are
                        // null or empty, so the format string never shows "null" or a blank slot.
                        if (str2 == null || str2.isEmpty()) {
                            str2 = "-";
                        } else {
                            str2 = AppState.macAddress;
                        }
                        String str4 = AppState.deviceModel;
                        if (str4 == null || str4.isEmpty()) {
                            str4 = "-";
                        } else {
                            str4 = AppState.deviceModel;
                        }
                        android.app.AlertDialog.Builder m = new android.app.AlertDialog.Builder(homeActivity)
                                .setTitle(homeActivity.getString(R.string.sub_title));
                        // Unlike the other three values, the login code is only checked for being
                        // empty, not for being null, before it falls back to "-".
                        String str5 = AppState.loginCode;
                        if (str5.isEmpty()) {
                            str5 = "-";
                        } else {
                            str5 = AppState.loginCode;
                        }
                        // str3 starts as "-" and is overwritten in both branches, so it always
                        // ends up holding either the last-played entry or "-".
                        String str6 = AppState.lastPlayed;
                        if (str6 == null || str6.isEmpty()) {
                            str3 = "-";
                        } else {
                            str3 = AppState.lastPlayed;
                        }

                        // Any failure of the package lookup, not just a missing package, makes the
                        // dialog show the version "1.0.0".
                        try {
                            str = homeActivity.getPackageManager().getPackageInfo(homeActivity.getPackageName(), 0).versionName;
                        } catch (Exception unused) {
                            str = "1.0.0";
                        }
                        // sub_info is formatted with five arguments in this order: login code,
                        // last played, MAC, model and version. Reordering the arguments here swaps
                        // the fields shown. Builder.show() returns the dialog that is already on
                        // screen, and it is styled only after showing because its buttons do not
                        // exist before that.
                        homeActivity.styleDialogButtons(m.setMessage(homeActivity.getString(R.string.sub_info, str5, str3, str2, str4, 
                                str)).setPositiveButton(homeActivity.getString(R.string.ok), (android.content.DialogInterface.OnClickListener) null)
                                .show());
                        break;

                    case 1:
                        android.view.animation.RotateAnimation rotateAnimation = new android.view.animation.RotateAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
                        rotateAnimation.setDuration(600);
                        rotateAnimation.setRepeatCount(1);
                        // Toast length 0 is the short duration.
                        android.widget.Toast.makeText(homeActivity, homeActivity.getString(R.string.reloading), 0).show();
                        // The reload runs on the main handler 700 ms later as ActionRunnable code
                        // 19. This gives the toast a moment to appear first.
                        homeActivity.mainHandler.postDelayed(new ActionRunnable(homeActivity, 19), 700);
                        break;

                    case 2:
                        CharSequence[] charSequenceArr = new CharSequence[]{homeActivity.getString(R.string.order_pick_live), homeActivity.getString(R.string.order_pick_movies), homeActivity.getString(R.string.order_pick_series)};
                        // CallbackDispatcher code 14 gets the array {0, 1, 2} parallel to the
                        // three labels, so the picked row index maps to a content type.
                        homeActivity.showOptionsDialog(homeActivity.getString(R.string.order_pick_title), charSequenceArr, new CallbackDispatcher(14, homeActivity, new int[]{0, 1, 2}));
                        break;

                    case 3:
                        // ExitConfirmListener code 1 clears history, code 2 clears favorites and
                        // code 0 changes the code. Only the positive button triggers the listener,
                        // and cancel just closes the dialog.
                        homeActivity.styleDialogButtons(new android.app.AlertDialog.Builder(homeActivity).setTitle(homeActivity.getString(R.string.clear_history_title)).setMessage(homeActivity.getString(R.string.clear_history_msg)).setPositiveButton(homeActivity.getString(R.string.clear), new ExitConfirmListener(homeActivity, 1)).setNegativeButton(homeActivity.getString(R.string.cancel), (android.content.DialogInterface.OnClickListener) null).show());
                        break;

                    case 4:
                        homeActivity.styleDialogButtons(new android.app.AlertDialog.Builder(homeActivity).setTitle(homeActivity.getString(R.string.clear_fav_title)).setMessage(homeActivity.getString(R.string.clear_fav_msg)).setPositiveButton(homeActivity.getString(R.string.clear), new ExitConfirmListener(homeActivity, 2)).setNegativeButton(homeActivity.getString(R.string.cancel), (android.content.DialogInterface.OnClickListener) null).show());
                        break;

                    case 5:
                        homeActivity.styleDialogButtons(new android.app.AlertDialog.Builder(homeActivity).setTitle(homeActivity.getString(R.string.change_code_title)).setMessage(homeActivity.getString(R.string.change_code_msg)).setPositiveButton(homeActivity.getString(R.string.change_code_btn), new ExitConfirmListener(homeActivity, 0)).setNegativeButton(homeActivity.getString(R.string.cancel), (android.content.DialogInterface.OnClickListener) null).show());
                        break;

                    case 6:
                        String str7;
                        android.app.AlertDialog.Builder m9 = new android.app.AlertDialog.Builder(homeActivity).setTitle(homeActivity.getString(R.string.about_title));
                        try {
                            str7 = homeActivity.getPackageManager().getPackageInfo(homeActivity.getPackageName(), 0).versionName;
                        } catch (Exception unused4) {
                            str7 = "1.0.0";
                        }
                        homeActivity.styleDialogButtons(m9.setMessage(homeActivity.getString(R.string.about_msg, str7)).setPositiveButton(homeActivity.getString(R.string.ok), (android.content.DialogInterface.OnClickListener) null).show());
                        break;

                    case 7:
                        // The dialog is created rather than shown through the builder so that a
                        // reference to it exists. It is then shown, styled, and passed to a
                        // background thread as ActionRunnable2 code 14. That thread does the
                        // diagnostic work off the UI thread and can update the dialog when it
                        // finishes.
                        android.app.AlertDialog create = new android.app.AlertDialog.Builder(homeActivity).setTitle(homeActivity.getString(R.string.diag_title)).setMessage(homeActivity.getString(R.string.diag_running)).setNegativeButton(homeActivity.getString(R.string.close), (android.content.DialogInterface.OnClickListener) null).create();
                        create.show();
                        homeActivity.styleDialogButtons(create);
                        new Thread(new ActionRunnable2(14, homeActivity, create)).start();
                        break;

                    case 8:
                        KidsCatalogHelper.downloadUpdate(homeActivity);
                        break;

                    case 9:
                        // The array is cloned so that replacing slot 0 with the localized "device
                        // language" label does not alter the shared static array that other
                        // screens read.
                        String[] strArr = (String[]) KidsCatalogHelper.languageNames.clone();
                        strArr[0] = homeActivity.getString(R.string.lang_device);
                        String string = homeActivity.getSharedPreferences("user_info", 0).getString("app_lang", "");
                        // Searches the first eight language codes for the stored code. If the
                        // stored code equals languageCodes[3], for example, index becomes 3. If
                        // nothing matches, index falls back to 0. Because indexes 0 to 7 are read,
                        // languageCodes needs at least eight entries unless a match is found
                        // earlier.
                        int index = 0;
                        while (true) {
                            if (index >= 8) {
                                index = 0;
                                break;
                            } else if (KidsCatalogHelper.languageCodes[index].equals(string)) {
                                break;
                            } else {
                                index++;
                            }
                        }
                        CharSequence[] charSequenceArr2 = new CharSequence[strArr.length];
                        for (int i = 0; i < strArr.length; i++) {
                            String str8;
                            StringBuilder sb = new StringBuilder();
                            // The chosen row gets a check mark and two spaces, and every other row
                            // gets five spaces, so the labels stay roughly aligned.
                            if (i == index) {
                                str8 = "\u2713  ";
                            } else {
                                str8 = "     ";
                            }
                            sb.append(str8);
                            sb.append(strArr[i]);
                            charSequenceArr2[i] = sb.toString();
                        }
                        // The listener receives the row that was ticked when the list opened, plus
                        // code 0 for the language list. The font list below uses code 1 with the
                        // same listener class.
                        homeActivity.showOptionsDialog(homeActivity.getString(R.string.lang_title), charSequenceArr2, new PreferenceChangeListener(homeActivity, index, 0));
                        break;

                    case 10:
                        // These are the stored values of net_mode, kept parallel to the three
                        // labels below. A missing preferences object counts as "auto". A stored
                        // value outside the three leaves every row unticked.
                        String[] strArr3 = new String[]{"auto", "on", "off"};
                        android.content.SharedPreferences sharedPreferences = AppState.prefs;
                        String string3 = sharedPreferences != null ? sharedPreferences.getString("net_mode", "auto") : "auto";
                        String[] strArr4 = new String[]{homeActivity.getString(R.string.weaknet_auto), homeActivity.getString(R.string.weaknet_on), homeActivity.getString(R.string.weaknet_off)};
                        CharSequence[] charSequenceArr4 = new CharSequence[3];
                        for (int i2 = 0; i2 < 3; i2++) {
                            String str10;
                            StringBuilder sb3 = new StringBuilder();
                            if (strArr3[i2].equals(string3)) {
                                str10 = "\u2713  ";
                            } else {
                                str10 = "     ";
                            }
                            sb3.append(str10);
                            sb3.append(strArr4[i2]);
                            charSequenceArr4[i2] = sb3.toString();
                        }
                        // MultiCallback gets both the stored keys and the labels, so a picked
                        // index can be saved as its key. This screen uses code 4, and
                        // HomeActivityV2 uses code 5.
                        homeActivity.showOptionsDialog(homeActivity.getString(R.string.weaknet_title), charSequenceArr4, new MultiCallback(homeActivity, 4, strArr3, strArr4));
                        break;

                    case 11:
                        KidsCatalogHelper.showKidsMenu(homeActivity);
                        break;

                    case 12:
                        KidsCatalogHelper.showRemoteDialog(homeActivity);
                        break;

                    case 13:
                        // Rows 0 to 3 are small, normal, large and extra large. An index outside 0
                        // to 3 leaves every row unticked.
                        int fontScaleIndex = KidsCatalogHelper.getFontScaleIndex(homeActivity);
                        int[] iArr = new int[]{R.string.font_small, R.string.font_normal, R.string.font_large, R.string.font_xlarge};
                        CharSequence[] charSequenceArr5 = new CharSequence[4];
                        for (int i4 = 0; i4 < 4; i4++) {
                            String str11;
                            StringBuilder m10 = new StringBuilder();
                            if (i4 == fontScaleIndex) {
                                str11 = "\u2713  ";
                            } else {
                                str11 = "     ";
                            }
                            m10.append(str11);
                            m10.append(homeActivity.getString(iArr[i4]));
                            charSequenceArr5[i4] = m10.toString();
                        }
                        homeActivity.showOptionsDialog(homeActivity.getString(R.string.font_title), charSequenceArr5, new PreferenceChangeListener(homeActivity, fontScaleIndex, 1));

                }
                break;
            default:
                int HomeActivityV2 = com.valterel.code.HomeActivityV2.defaultMode;
                com.valterel.code.HomeActivityV2 homeActivityV2 = (com.valterel.code.HomeActivityV2) obj;
                // The same fourteen options as above. Differences to keep in mind when editing
                // either branch: no dialog here is passed to styleDialogButtons, the reload takes
                // a different path, and several listener codes differ.
                switch (position) {
                    case 0:
                        String str12;
                        String str13 = AppState.macAddress;
                        String str14 = "-";
                        if (str13 == null || str13.isEmpty()) {
                            str13 = "-";
                        } else {
                            str13 = AppState.macAddress;
                        }
                        String str15 = AppState.deviceModel;
                        if (str15 == null || str15.isEmpty()) {
                            str15 = "-";
                        } else {
                            str15 = AppState.deviceModel;
                        }
                        android.app.AlertDialog.Builder m7 = new android.app.AlertDialog.Builder(homeActivityV2)
                                .setTitle(homeActivityV2.getString(R.string.sub_title));
                        String str16 = AppState.loginCode;
                        if (str16.isEmpty()) {
                            str16 = "-";
                        } else {
                            str16 = AppState.loginCode;
                        }
                        String str17 = AppState.lastPlayed;
                        if (str17 == null || str17.isEmpty()) {
                            str14 = "-";
                        } else {
                            str14 = AppState.lastPlayed;
                        }

                        try {
                            str12 = homeActivityV2.getPackageManager().getPackageInfo(homeActivityV2.getPackageName(), 0).versionName;
                        } catch (Exception unused3) {
                            str12 = "1.0.0";
                        }
                        m7.setMessage(homeActivityV2.getString(R.string.sub_info, str16, str14, str13, str15, 
                                str12)).setPositiveButton(homeActivityV2.getString(R.string.ok), (android.content.DialogInterface.OnClickListener) null)
                                .show();
                        break;

                    case 1:
                        // Instead of a delayed runnable, this screen reloads by emptying the
                        // shared lists and the API cache. It then restarts login with AUTO_LOGIN
                        // set, so the data is fetched again from scratch.
                        android.widget.Toast.makeText(homeActivityV2, homeActivityV2.getString(R.string.reloading), 0).show();
                        AppState.pendingList.clear();
                        AppState.downloadQueue.clear();
                        AppState.vodList.clear();
                        unnamed.ApiClient.cache.clear();
                        android.content.Intent intent = new android.content.Intent(homeActivityV2, LoginActivity.class);
                        // setFlags replaces all flags on the intent rather than adding to them.
                        intent.setFlags(67108864);
                        intent.putExtra("AUTO_LOGIN", true);
                        homeActivityV2.startActivity(intent);
                        // The home screen is finished so that it is not left behind the restarted
                        // login screen.
                        homeActivityV2.finish();
                        break;

                    case 2:
                        CharSequence[] charSequenceArr3 = new CharSequence[]{homeActivityV2.getString(R.string.order_pick_live), homeActivityV2.getString(R.string.order_pick_movies), homeActivityV2.getString(R.string.order_pick_series)};
                        // CallbackDispatcher code 15 is this screen's counterpart of code 14
                        // above.
                        homeActivityV2.showOptionsDialog(homeActivityV2.getString(R.string.order_pick_title), charSequenceArr3, new CallbackDispatcher(15, homeActivityV2, new int[]{0, 1, 2}));
                        break;

                    case 3:
                        // ResetClickListener codes do not line up with the ExitConfirmListener
                        // codes above. Here history is 2, favorites 1 and the code change 0, so
                        // codes must not be copied between the branches.
                        new android.app.AlertDialog.Builder(homeActivityV2).setTitle(homeActivityV2.getString(R.string.clear_history_title)).setMessage(homeActivityV2.getString(R.string.clear_history_msg)).setPositiveButton(homeActivityV2.getString(R.string.clear), new ResetClickListener(homeActivityV2, 2)).setNegativeButton(homeActivityV2.getString(R.string.cancel), (android.content.DialogInterface.OnClickListener) null).show();
                        break;

                    case 4:
                        new android.app.AlertDialog.Builder(homeActivityV2).setTitle(homeActivityV2.getString(R.string.clear_fav_title)).setMessage(homeActivityV2.getString(R.string.clear_fav_msg)).setPositiveButton(homeActivityV2.getString(R.string.clear), new ResetClickListener(homeActivityV2, 1)).setNegativeButton(homeActivityV2.getString(R.string.cancel), (android.content.DialogInterface.OnClickListener) null).show();
                        break;

                    case 5:
                        new android.app.AlertDialog.Builder(homeActivityV2).setTitle(homeActivityV2.getString(R.string.change_code_title)).setMessage(homeActivityV2.getString(R.string.change_code_msg)).setPositiveButton(homeActivityV2.getString(R.string.change_code_btn), new ResetClickListener(homeActivityV2, 0)).setNegativeButton(homeActivityV2.getString(R.string.cancel), (android.content.DialogInterface.OnClickListener) null).show();
                        break;

                    case 6:
                        String str18;
                        android.app.AlertDialog.Builder m8 = new android.app.AlertDialog.Builder(homeActivityV2).setTitle(homeActivityV2.getString(R.string.about_title));
                        try {
                            str18 = homeActivityV2.getPackageManager().getPackageInfo(homeActivityV2.getPackageName(), 0).versionName;
                        } catch (Exception unused2) {
                            str18 = "1.0.0";
                        }
                        m8.setMessage(homeActivityV2.getString(R.string.about_msg, str18)).setPositiveButton(homeActivityV2.getString(R.string.ok), (android.content.DialogInterface.OnClickListener) null).show();
                        break;

                    case 7:
                        android.app.AlertDialog show = new android.app.AlertDialog.Builder(homeActivityV2).setTitle(homeActivityV2.getString(R.string.diag_title)).setMessage(homeActivityV2.getString(R.string.diag_running)).setNegativeButton(homeActivityV2.getString(R.string.close), (android.content.DialogInterface.OnClickListener) null).create();
                        show.show();
                        // The diagnostics run as ActionRunnable2 code 16 on a new thread, which
                        // receives the already shown dialog.
                        new Thread(new ActionRunnable2(16, homeActivityV2, show)).start();
                        break;

                    case 8:
                        KidsCatalogHelper.downloadUpdate(homeActivityV2);
                        break;

                    case 9:
                        String[] strArr5 = (String[]) KidsCatalogHelper.languageNames.clone();
                        strArr5[0] = homeActivityV2.getString(R.string.lang_device);
                        String string2 = homeActivityV2.getSharedPreferences("user_info", 0).getString("app_lang", "");
                        int index2 = 0;
                        while (true) {
                            if (index2 >= 8) {
                                index2 = 0;
                                break;
                            } else if (KidsCatalogHelper.languageCodes[index2].equals(string2)) {
                                break;
                            } else {
                                index2++;
                            }
                        }
                        CharSequence[] charSequenceArr6 = new CharSequence[strArr5.length];
                        for (int i5 = 0; i5 < strArr5.length; i5++) {
                            String str19;
                            StringBuilder m11 = new StringBuilder();
                            if (i5 == index2) {
                                str19 = "\u2713  ";
                            } else {
                                str19 = "     ";
                            }
                            m11.append(str19);
                            m11.append(strArr5[i5]);
                            charSequenceArr6[i5] = m11.toString();
                        }
                        // HomeSettingChangeListener uses code 1 for language and 0 for font size,
                        // the reverse of what PreferenceChangeListener uses in the other branch.
                        homeActivityV2.showOptionsDialog(homeActivityV2.getString(R.string.lang_title), charSequenceArr6, new HomeSettingChangeListener(homeActivityV2, index2, 1));
                        break;

                    case 10:
                        String[] strArr7 = new String[]{"auto", "on", "off"};
                        android.content.SharedPreferences sharedPreferences2 = AppState.prefs;
                        String string4 = sharedPreferences2 != null ? sharedPreferences2.getString("net_mode", "auto") : "auto";
                        String[] strArr8 = new String[]{homeActivityV2.getString(R.string.weaknet_auto), homeActivityV2.getString(R.string.weaknet_on), homeActivityV2.getString(R.string.weaknet_off)};
                        CharSequence[] charSequenceArr7 = new CharSequence[3];
                        for (int i6 = 0; i6 < 3; i6++) {
                            String str21;
                            StringBuilder m12 = new StringBuilder();
                            if (strArr7[i6].equals(string4)) {
                                str21 = "\u2713  ";
                            } else {
                                str21 = "     ";
                            }
                            m12.append(str21);
                            m12.append(strArr8[i6]);
                            charSequenceArr7[i6] = m12.toString();
                        }
                        // Code 5 selects this screen's handling of the network-mode choice.
                        homeActivityV2.showOptionsDialog(homeActivityV2.getString(R.string.weaknet_title), charSequenceArr7, new MultiCallback(homeActivityV2, 5, strArr7, strArr8));
                        break;

                    case 11:
                        KidsCatalogHelper.showKidsMenu(homeActivityV2);
                        break;

                    case 12:
                        KidsCatalogHelper.showRemoteDialog(homeActivityV2);
                        break;

                    case 13:
                        int fontScaleIndex2 = KidsCatalogHelper.getFontScaleIndex(homeActivityV2);
                        int[] iArr2 = new int[]{R.string.font_small, R.string.font_normal, R.string.font_large, R.string.font_xlarge};
                        CharSequence[] charSequenceArr8 = new CharSequence[4];
                        for (int i8 = 0; i8 < 4; i8++) {
                            String str22;
                            StringBuilder m13 = new StringBuilder();
                            if (i8 == fontScaleIndex2) {
                                str22 = "\u2713  ";
                            } else {
                                str22 = "     ";
                            }
                            m13.append(str22);
                            m13.append(homeActivityV2.getString(iArr2[i8]));
                            charSequenceArr8[i8] = m13.toString();
                        }
                        homeActivityV2.showOptionsDialog(homeActivityV2.getString(R.string.font_title), charSequenceArr8, new HomeSettingChangeListener(homeActivityV2, fontScaleIndex2, 0));

                }
                break;
        }
    }

    // --- ValueCallback ---
    public void setTimestamp(long j) {
        // Type 13 forwards the value to the login screen, and every other type stores it. The two
        // targets have nothing in common, so the type alone decides which cast is valid.
        switch (type) {
            case 13:
                LoginActivity loginActivity = (LoginActivity) target;
                // The value is handed to MultiTaskRunnable code 2 through the activity's main
                // handler, so that the work runs on that handler's thread rather than the
                // caller's.
                loginActivity.mainHandler.post(new MultiTaskRunnable(loginActivity, j, 2));
                break;
            // Here the target must be a long array with at least one element. Slot 0 works as a
            // box that the code which created the array reads after the callback has fired.
            default:
                ((long[]) target)[0] = j;
                break;
        }
    }

    // --- AnimatableView.Listener ---
    @Override
    public void onAnimationEnd() {
        ((android.animation.Animator) target).start();
    }
}
