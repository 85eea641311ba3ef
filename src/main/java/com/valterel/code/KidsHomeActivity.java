package com.valterel.code;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.galaxy8k.iptv.R;

import unnamed.ClickAction;
import unnamed.ClickTouchListener;
import unnamed.KidsCatalogHelper;
import unnamed.KidsModeRunnable;

/**
 * Home screen while kids mode is on: live (0), movies (1) and series (2) open the player in that
 * mode, and exit (3) asks for the PIN before leaving kids mode.
 */
public class KidsHomeActivity extends Activity {
    public static int defaultMode;

    @Override
    public final void attachBaseContext(Context context) {
        super.attachBaseContext(KidsCatalogHelper.applyLocaleAndFontScale(context, Float.MAX_VALUE));
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (KidsCatalogHelper.redirectToLoginIfNeeded(this)) {
            return;
        }
        // Kids mode may be off (or preferences missing) when this screen is started anyway.
        if (!KidsCatalogHelper.isKidsModeOn()) {
            Intent intent = new Intent(this, HomeActivityV2.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
            return;
        }
        setContentView(R.layout.activity_kids_home);
        int[] ids = {R.id.kids_live, R.id.kids_movies, R.id.kids_series, R.id.kids_exit};
        for (int action = 0; action < ids.length; action++) {
            View button = findViewById(ids[action]);
            // A section with no kids items or categories is not offered.
            if (action < 3 && !KidsCatalogHelper.isKidsCategoryAllKids(action)) {
                button.setVisibility(View.GONE);
            }
            button.setOnClickListener(new ClickAction(1, new KidsModeRunnable(this, action)));
            button.setOnTouchListener(new ClickTouchListener(5));
        }
    }
}
