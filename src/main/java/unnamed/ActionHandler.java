package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.media3.common.MediaItem;
import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.ui.TrackSelectionDialogBuilder;

import com.galaxy8k.iptv.R;
import com.google.android.material.sidesheet.SideSheetBehavior;

import java.util.HashSet;
import java.util.Map;

// Shared callback for several interfaces; mode selects the behaviour of invoke().
public final class ActionHandler implements HashSetConsumer, AccessibilityViewCommand, ListenerSet.Event,
        TrackSelectionDialogBuilder.DialogCallback {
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
    public void invoke(Object listener) {
        // Only mode 2 treats target as a MediaItem; every other mode casts it to
        // SimpleBasePlayer.State, so a mismatched target throws ClassCastException.
        switch (mode) {
            case 2: SimpleBasePlayer.jO((MediaItem) target, id, (Player.Listener) listener); break;
            default: SimpleBasePlayer.IIO((SimpleBasePlayer.State) target, id, (Player.Listener) listener); break;
        }
    }

    @Override
    public void accept3(HashSet categories) {
        // The set is copied, so later changes to the caller's set don't alter what is stored; the
        // flag is written true even for an empty selection.
        AppPrefs.prefs.edit().putStringSet("kids_cats_" + id, new HashSet<>(categories)).putBoolean("kids_cats_set_" + id, true).apply();
        ActivityTasks.showToast((Activity) target, ((Activity) target).getString(R.string.kids_saved));
    }

    @Override
    public void onTracksSelected(boolean isDisabled, Map overrides) {
        TrackSelectionDialogBuilder.ll((Player) target, id, isDisabled, overrides);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return SideSheetBehavior.ll((SideSheetBehavior) target, id, view, arguments);
    }
}
