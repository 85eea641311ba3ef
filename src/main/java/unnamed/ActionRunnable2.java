/*
 * Runs one deferred action, picked by an integer code, against a target object and an argument
 * that are set once in the constructor and only read in run. Code 15 rebuilds two home-screen
 * sections from a list of items. Codes 16 and 14 build a diagnostic text report and post it to a
 * dialog. Code 1 installs a file. Code 6 starts a search/EPG task. Code 17 shows the soft
 * keyboard. Code 26 delivers a movie result. Any other code lines the player's video views up over
 * a frame view.
 */
package unnamed;

import com.galaxy8k.iptv.R;

/**
 * Runs one of several deferred actions, selected by {@code type}, on the given target and argument.
 */
public final class ActionRunnable2 implements Runnable {
    /**
     * Selects the branch in run; any value other than 15, 16, 1, 6, 14, 17 and 26 falls through to
     * the player-surface layout branch.
     */
    public final int type;
    /**
     * Cast in run to whatever receiver the chosen branch needs: a home activity, an Activity, a
     * BrowseCard, a MetadataResultCallback or a PlayerActivity; a mismatched type throws
     * ClassCastException.
     */
    public final Object target;
    /**
     * Branch-specific payload: a list of MediaItemInfo, an AlertDialog, a File, a ChannelItem, an
     * EditText, a MovieInfo or the frame View.
     */
    public final Object argument;

    public ActionRunnable2(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object actionState = argument;
        Object base = target;
        switch (type) {
            // Rebuilds the live-favorites card strip and the today list on the home screen;
            // nothing is touched once the activity is finishing or destroyed.
            case 15:
                int i = com.valterel.code.HomeActivityV2.defaultMode;
                com.valterel.code.HomeActivityV2 home = (com.valterel.code.HomeActivityV2) base;
                if (!home.isFinishing() && !home.isDestroyed()) {
                    // Splits the incoming list in one pass: items with favorite set become cards,
                    // all others become today rows, each keeping the incoming order.
                    java.util.ArrayList favs = new java.util.ArrayList();
                    java.util.ArrayList today = new java.util.ArrayList();
                    java.util.List sorted = (java.util.List) actionState;
                    java.util.Iterator it = sorted.iterator();
                    while (it.hasNext()) {
                        MediaItemInfo item = (MediaItemInfo) it.next();
                        if (item.favorite) {
                            favs.add(item);
                        } else {
                            today.add(item);
                        }
                    }
                    android.widget.LinearLayout favSection = (android.widget.LinearLayout) home.findViewById(R.id.v2_live_section);
                    android.widget.LinearLayout favRow = (android.widget.LinearLayout) home.findViewById(R.id.v2_live_row);
                    // Either view may be absent from the current layout; then only this section is
                    // skipped and the today section below is still rebuilt.
                    if (favSection != null && favRow != null) {
                        // Cleared first so that each run replaces the cards instead of appending
                        // to them; an empty favorites list then hides the whole section.
                        favRow.removeAllViews();
                        if (favs.isEmpty()) {
                            favSection.setVisibility(android.view.View.GONE);
                        } else {
                            // All sizes below are dp values multiplied by density and truncated to
                            // pixels, e.g. at density 2.0 the 12 dp padding becomes 24 px and the
                            // 28 dp logos 56 px.
                            float density = home.getResources().getDisplayMetrics().density;
                            java.util.Iterator it2 = favs.iterator();
                            while (it2.hasNext()) {
                                MediaItemInfo item2 = (MediaItemInfo) it2.next();
                                android.widget.LinearLayout card = new android.widget.LinearLayout(home);
                                card.setOrientation(android.widget.LinearLayout.VERTICAL);
                                card.setGravity(android.view.Gravity.CENTER);
                                int padSmall = (int) (12.0f * density);
                                card.setPadding(padSmall, padSmall, padSmall, padSmall);
                                android.widget.LinearLayout.LayoutParams cardLp = new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT);
                                cardLp.setMarginEnd((int) (10.0f * density));
                                card.setLayoutParams(cardLp);
                                // Rounded card background with a 10 dp corner radius and a 1-pixel
                                // stroke.
                                android.graphics.drawable.GradientDrawable cardBg = new android.graphics.drawable.GradientDrawable();
                                cardBg.setColor(0x33141B22);
                                cardBg.setCornerRadius(10.0f * density);
                                cardBg.setStroke(1, 0x55FF5252);
                                card.setBackground(cardBg);
                                android.widget.TextView live = new android.widget.TextView(home);
                                live.setText("● LIVE");
                                live.setTextColor(0xFFFF5252);
                                live.setTextSize(9.0f);
                                live.setPadding(0, 0, 0, (int) (4.0f * density));
                                card.addView(live);
                                android.widget.TextView title = new android.widget.TextView(home);
                                // The caption text comes from the item's poster field, while the
                                // two logos below load through loadPreview from its title and hash
                                // fields.
                                title.setText(item2.poster);
                                title.setTextColor(0xFF99AABB);
                                title.setTextSize(9.0f);
                                title.setMaxLines(1);
                                title.setEllipsize(android.text.TextUtils.TruncateAt.END);
                                card.addView(title);
                                android.widget.LinearLayout versus = new android.widget.LinearLayout(home);
                                versus.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                                versus.setGravity(android.view.Gravity.CENTER_VERTICAL);
                                versus.setPadding(0, (int) (6.0f * density), 0, (int) (4.0f * density));
                                int logoSz = (int) (28.0f * density);
                                android.widget.ImageView logo1 = new android.widget.ImageView(home);
                                logo1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(logoSz, logoSz));
                                home.loadPreview(logo1, item2.title);
                                versus.addView(logo1);
                                android.widget.TextView vsText = new android.widget.TextView(home);
                                vsText.setText(" - ");
                                vsText.setTextColor(0xFF667788);
                                versus.addView(vsText);
                                android.widget.ImageView logo2 = new android.widget.ImageView(home);
                                logo2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(logoSz, logoSz));
                                home.loadPreview(logo2, item2.hash);
                                versus.addView(logo2);
                                card.addView(versus);
                                android.widget.TextView score = new android.widget.TextView(home);
                                // Joins the shortened id and type fields with " × "; like the
                                // caption, it is kept to one line and ellipsized at the end.
                                score.setText(com.valterel.code.HomeActivityV2.shortenTitle(item2.id) + " × " + com.valterel.code.HomeActivityV2.shortenTitle(item2.type));
                                score.setTextColor(0xFFFFFFFF);
                                score.setTextSize(10.0f);
                                score.setMaxLines(1);
                                score.setEllipsize(android.text.TextUtils.TruncateAt.END);
                                card.addView(score);
                                favRow.addView(card);
                            }
                            // Made visible only after the loop, so the section never shows without
                            // at least one card in it.
                            favSection.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                    android.widget.LinearLayout todaySection = (android.widget.LinearLayout) home.findViewById(R.id.v2_today_section);
                    android.widget.LinearLayout todayList = (android.widget.LinearLayout) home.findViewById(R.id.v2_today_list);
                    // Same guard as the favorites section: missing views skip only this section.
                    if (todaySection != null && todayList != null) {
                        todayList.removeAllViews();
                        if (today.isEmpty()) {
                            todaySection.setVisibility(android.view.View.GONE);
                        } else {
                            float density2 = home.getResources().getDisplayMetrics().density;
                            // Shows at most the first six non-favorite items; Math.min keeps
                            // subList in range for shorter lists, e.g. 4 items give subList(0, 4).
                            java.util.Iterator it3 = today.subList(0, Math.min(6, today.size())).iterator();
                            while (it3.hasNext()) {
                                MediaItemInfo item3 = (MediaItemInfo) it3.next();
                                android.widget.LinearLayout row = new android.widget.LinearLayout(home);
                                row.setOrientation(android.widget.LinearLayout.HORIZONTAL);
                                row.setGravity(android.view.Gravity.CENTER_VERTICAL);
                                row.setPadding(0, (int) (6.0f * density2), 0, (int) (6.0f * density2));
                                android.widget.TextView time = new android.widget.TextView(home);
                                time.setText(item3.name);
                                time.setTextColor(0xFF99AABB);
                                time.setTextSize(11.0f);
                                // A fixed 44 dp width for the name column gives every row the same
                                // first-column width.
                                time.setLayoutParams(new android.widget.LinearLayout.LayoutParams((int) (44.0f * density2), android.widget.LinearLayout.LayoutParams.WRAP_CONTENT));
                                row.addView(time);
                                int iconSz22 = (int) (20.0f * density2);
                                android.widget.ImageView flag1 = new android.widget.ImageView(home);
                                flag1.setLayoutParams(new android.widget.LinearLayout.LayoutParams(iconSz22, iconSz22));
                                home.loadPreview(flag1, item3.title);
                                row.addView(flag1);
                                android.widget.TextView match = new android.widget.TextView(home);
                                match.setText(" " + com.valterel.code.HomeActivityV2.shortenTitle(item3.id) + " vs " + com.valterel.code.HomeActivityV2.shortenTitle(item3.type) + " ");
                                match.setTextColor(0xFFFFFFFF);
                                match.setTextSize(11.0f);
                                match.setMaxLines(1);
                                match.setEllipsize(android.text.TextUtils.TruncateAt.END);
                                // Width 0 with weight 1 lets this text take all space left between
                                // the two 20 dp icons, ellipsizing when it does not fit.
                                match.setLayoutParams(new android.widget.LinearLayout.LayoutParams(0, android.widget.LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f));
                                row.addView(match);
                                android.widget.ImageView flag2 = new android.widget.ImageView(home);
                                flag2.setLayoutParams(new android.widget.LinearLayout.LayoutParams(iconSz22, iconSz22));
                                home.loadPreview(flag2, item3.hash);
                                row.addView(flag2);
                                todayList.addView(row);
                            }
                            todaySection.setVisibility(android.view.View.VISIBLE);
                        }
                    }
                }
                break;
            // Builds a plain-text diagnostic report for HomeActivityV2 (mode label, status lines,
            // counts of loaded lists) and hands it to the AlertDialog in argument through
            // runOnUiThread, so the dialog is updated on the UI thread.
            case 16:
                int i2 = com.valterel.code.HomeActivityV2.defaultMode;
                StringBuilder sb = new StringBuilder();
                com.valterel.code.HomeActivityV2 diagHome = (com.valterel.code.HomeActivityV2) base;
                sb.append(diagHome.getString(R.string.diag_mode_label));
                sb.append(AppState.isXtreamMode() ? diagHome.getString(R.string.mode_user) : diagHome.getString(R.string.mode_code));
                sb.append("\n\n");
                // In Xtream mode six cached responses are reported (login, packages, channels,
                // movie and series categories, series list); otherwise a single login line comes
                // from refreshCatalogSummary with the login URL and the files directory.
                if (AppState.isXtreamMode()) {
                    diagHome.appendStatus(sb, diagHome.getString(R.string.diag_login), ApiClient.fetchCached("login"));
                    diagHome.appendStatus(sb, diagHome.getString(R.string.diag_packages), ApiClient.fetchCached("packages"));
                    diagHome.appendStatus(sb, diagHome.getString(R.string.diag_channels), ApiClient.fetchCached("channels"));
                    diagHome.appendStatus(sb, diagHome.getString(R.string.diag_movie_cats), ApiClient.fetchCached("movies_cat"));
                    diagHome.appendStatus(sb, diagHome.getString(R.string.diag_series_cats), ApiClient.fetchCached("series_cat"));
                    diagHome.appendStatus(sb, diagHome.getString(R.string.diag_series_list), ApiClient.fetchCached("series_list"));
                } else {
                    diagHome.appendStatus(sb, diagHome.getString(R.string.diag_login), KidsCatalogHelper.refreshCatalogSummary(AppState.buildLoginUrl(), diagHome.getFilesDir()));
                }
                // The live, movies and series counts are the sizes of AppState.pendingList,
                // downloadQueue and vodList respectively.
                sb.append(diagHome.getString(R.string.diag_loaded_header))
                        .append(diagHome.getString(R.string.diag_loaded_live, AppState.pendingList.size())).append("\n")
                        .append(diagHome.getString(R.string.diag_loaded_movies, AppState.downloadQueue.size())).append("\n")
                        .append(diagHome.getString(R.string.diag_loaded_series, AppState.vodList.size()));
                diagHome.runOnUiThread(new DialogMessageUpdater((android.app.AlertDialog) actionState, sb.toString(), 1));
                break;
            // Passes the File in argument to KidsCatalogHelper.installApk, with the target as the
            // Activity.
            case 1:
                KidsCatalogHelper.installApk((android.app.Activity) base, (java.io.File) actionState);
                break;
            case 6:
                BrowseCard browseCard = (BrowseCard) base;
                ChannelItem requested = (ChannelItem) actionState;
                // Only open the channel if it is still the one selected on the card.
                if (browseCard.currentItem == requested) {
                    PlayerNavigator host = browseCard.host;
                    // The search/EPG task is started only outside Xtream mode; in Xtream mode this
                    // branch does nothing.
                    if (!AppState.isXtreamMode()) {
                        // The PlayerActivity comes from the card's host navigator, and the task is
                        // executed with an empty argument array.
                        new SearchAndEpgTask((com.valterel.code.PlayerActivity) host.activity, null, requested).execute(new String[0]);
                    }
                }
                break;
            case 14:
                // Same report as in the preceding HomeActivityV2 case, built against HomeActivity
                // and passed 0 instead of 1 to DialogMessageUpdater.
                int i3 = com.valterel.code.HomeActivity.startIndex;
                StringBuilder diag = new StringBuilder();
                diag.append(((com.valterel.code.HomeActivity) base).getString(R.string.diag_mode_label));
                diag.append(AppState.isXtreamMode() ? ((com.valterel.code.HomeActivity) base).getString(R.string.mode_user) : ((com.valterel.code.HomeActivity) base).getString(R.string.mode_code));
                diag.append("\n\n");
                if (AppState.isXtreamMode()) {
                    ((com.valterel.code.HomeActivity) base).appendDiagnostic(diag, ((com.valterel.code.HomeActivity) base).getString(R.string.diag_login), ApiClient.fetchCached("login"));
                    ((com.valterel.code.HomeActivity) base).appendDiagnostic(diag, ((com.valterel.code.HomeActivity) base).getString(R.string.diag_packages), ApiClient.fetchCached("packages"));
                    ((com.valterel.code.HomeActivity) base).appendDiagnostic(diag, ((com.valterel.code.HomeActivity) base).getString(R.string.diag_channels), ApiClient.fetchCached("channels"));
                    ((com.valterel.code.HomeActivity) base).appendDiagnostic(diag, ((com.valterel.code.HomeActivity) base).getString(R.string.diag_movie_cats), ApiClient.fetchCached("movies_cat"));
                    ((com.valterel.code.HomeActivity) base).appendDiagnostic(diag, ((com.valterel.code.HomeActivity) base).getString(R.string.diag_series_cats), ApiClient.fetchCached("series_cat"));
                    ((com.valterel.code.HomeActivity) base).appendDiagnostic(diag, ((com.valterel.code.HomeActivity) base).getString(R.string.diag_series_list), ApiClient.fetchCached("series_list"));
                } else {
                    ((com.valterel.code.HomeActivity) base).appendDiagnostic(diag, ((com.valterel.code.HomeActivity) base).getString(R.string.diag_login), KidsCatalogHelper.refreshCatalogSummary(AppState.buildLoginUrl(), ((com.valterel.code.HomeActivity) base).getFilesDir()));
                }
                diag.append(((com.valterel.code.HomeActivity) base).getString(R.string.diag_loaded_header))
                        .append(((com.valterel.code.HomeActivity) base).getString(R.string.diag_loaded_live, AppState.pendingList.size())).append("\n")
                        .append(((com.valterel.code.HomeActivity) base).getString(R.string.diag_loaded_movies, AppState.downloadQueue.size())).append("\n")
                        .append(((com.valterel.code.HomeActivity) base).getString(R.string.diag_loaded_series, AppState.vodList.size()));
                ((com.valterel.code.HomeActivity) base).runOnUiThread(new DialogMessageUpdater((android.app.AlertDialog) actionState, diag.toString(), 0));
                break;
            // Asks the input method service to show the keyboard for the EditText in argument;
            // SHOW_IMPLICIT marks the request as not explicitly made by the user, and a null
            // service skips it.
            case 17:
                android.view.inputmethod.InputMethodManager imm = (android.view.inputmethod.InputMethodManager) ((android.app.Activity) base).getSystemService(android.content.Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput((android.widget.EditText) actionState, android.view.inputmethod.InputMethodManager.SHOW_IMPLICIT);
                }
                break;
            // Delivers the MovieInfo to the callback on whichever thread runs this Runnable.
            case 26:
                ((MetadataResultCallback) base).onResult((MovieInfo) actionState);
                break;
            // Any other code: the target is a PlayerActivity, and it is laid out only while
            // favoritesMode is set, by fitting its surfaces to the frame view in argument.
            default:
                com.valterel.code.PlayerActivity pa = (com.valterel.code.PlayerActivity) base;
                if (pa.favoritesMode) {
                    android.view.View frame = (android.view.View) actionState;
                    // A width of 0 means the frame has not been laid out yet, so nothing is moved.
                    if (frame.getWidth() != 0) {
                        // Place every video surface exactly over the frame, relative to the surfaces' parent.
                        int[] loc = new int[2];
                        int[] parentLoc = new int[2];
                        frame.getLocationInWindow(loc);
                        ((android.view.View) pa.videoSurface2.getParent()).getLocationInWindow(parentLoc);
                        android.view.View[] surfaces = {pa.videoSurface2, pa.subtitleSurface, pa.overlayView};
                        for (int si = 0; si < 3; si++) {
                            android.view.View v = surfaces[si];
                            if (v != null) {
                                android.widget.FrameLayout.LayoutParams flp = new android.widget.FrameLayout.LayoutParams(frame.getWidth(), frame.getHeight(), android.view.Gravity.TOP | android.view.Gravity.START);
                                // The margins are the frame's window position minus the parent's,
                                // e.g. a frame at (300, 120) in a parent at (0, 40) gives
                                // leftMargin 300 and topMargin 80.
                                flp.leftMargin = loc[0] - parentLoc[0];
                                flp.topMargin = loc[1] - parentLoc[1];
                                v.setLayoutParams(flp);
                            }
                        }
                        // Once every surface has been repositioned, the player gets the new frame
                        // size and then reapplies its video scale.
                        pa.updateSurfaceSize(frame.getWidth(), frame.getHeight());
                        pa.applyVideoScale();
                    }
                }
                break;
        }
    }
}
