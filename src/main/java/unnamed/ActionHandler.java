package unnamed;

import android.app.Activity;

import com.galaxy8k.iptv.R;

import java.util.HashSet;

// Shared callback; mode 0 saves the selected kids categories.
public final class ActionHandler implements HashSetConsumer {
    public final int mode;
    public final int id;
    public final Object target;

    // Mode 0: saves the selected kids categories for the given id
    public ActionHandler(Activity activity, int item) {
        this.mode = 0;
        this.id = item;
        this.target = activity;
    }

    /**
     * The two-argument constructor always sets mode 0; this one lets callers pick any mode, and
     * field becomes id.
     */
    public ActionHandler(Object target, int field, int mode) {
        this.mode = mode;
        this.target = target;
        this.id = field;
    }

    @Override
    public void accept3(HashSet categories) {
        // The set is copied, so later changes to the caller's set don't alter what is stored; the
        // flag is written true even for an empty selection.
        AppState.prefs.edit().putStringSet("kids_cats_" + id, new HashSet<>(categories)).putBoolean("kids_cats_set_" + id, true).apply();
        KidsCatalogHelper.showToast((Activity) target, ((Activity) target).getString(R.string.kids_saved));
    }
}
