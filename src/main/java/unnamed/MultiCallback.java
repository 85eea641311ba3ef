/*
 * One object serves four callback interfaces, and its three untyped fields are read differently by
 * each. onResult confirms a kids PIN against the first entry and either restarts creation or
 * stores a salted hash, then runs the completion. onSelected turns a chosen group into a category
 * picker. accept2 saves a chosen network mode. Only accept2 reads the mode: 4 targets HomeActivity
 * and every other value targets HomeActivityV2. onResult and onSelected ignore it.
 */
package unnamed;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.media3.exoplayer.hls.HlsInterstitialsAdsLoader;

import com.galaxy8k.iptv.R;
import com.valterel.code.HomeActivity;
import com.valterel.code.HomeActivityV2;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public final class MultiCallback implements IntCallback, ValueCallback, StringCallback, IntCallback2 {
    public final Object context;
    public final Object items;
    public final Object data;
    public final int mode;

    /**
     * General constructor. The caller must pair the mode with field types matching whichever
     * callback method will be invoked.
     */
    public MultiCallback(final Object context, final int mode, final Object data, final Object items) {
        this.mode = mode;
        this.context = context;
        this.data = data;
        this.items = items;
    }

    @Override
    public void onResult(final String s) {
        // The data field holds the first PIN entry from the mode-6 constructor, and s is the
        // confirmation entry. A null first entry throws here.
        final String s2 = (String) this.data;
        if (!s2.equals(s)) {
            final Activity activity = (Activity) this.context;
            KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_pin_mismatch));
            // On a mismatch, PIN creation restarts with the same completion Runnable, which runs
            // only once a matching pair is entered.
            KidsCatalogHelper.showPinCreate(activity, (Runnable) this.items);
            return;
        }
        // store a fresh random salt together with the salted PIN hash
        final byte[] array = new byte[16];
        new SecureRandom().nextBytes(array);
        final String salt = KidsCatalogHelper.toHex(array);
        // Both keys go in one edit, so the salt and the hash are written together. apply() writes
        // asynchronously, and the completion Runnable runs without waiting for the write to
        // finish.
        AppState.prefs.edit().putString("kids_pin_salt", salt).putString("kids_pin_hash", KidsCatalogHelper.hashPair(salt, s2)).apply();
        ((Runnable) this.items).run();
    }

    @Override
    public void onSelected(int i) {
        // Index i selects both the code from the int array and the label from the CharSequence
        // array, so the two must be parallel and of the same length.
        final int n = ((int[]) this.data)[i];
        final String string = ((CharSequence[]) this.items)[i].toString();
        final ArrayList<CategoryItem> categories = KidsCatalogHelper.getCategoryList(n);
        final ArrayList<CategoryItem> list = new ArrayList<>();
        final Iterator<CategoryItem> iterator = categories.iterator();
        while (iterator.hasNext()) {
            final CategoryItem categoryItem = iterator.next();
            // Null categories are dropped. If none remain, only a toast is shown and no picker
            // opens.
            if (categoryItem != null) {
                list.add(categoryItem);
            }
        }
        final boolean empty = list.isEmpty();
        final Activity activity = (Activity) this.context;
        if (empty) {
            KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_no_categories));
            return;
        }
        final HashSet set = KidsCatalogHelper.getKidsCategoryKeys(n);
        final ArrayList list2 = new ArrayList();
        final ArrayList list3 = new ArrayList();
        for (final CategoryItem categoryItem2 : list) {
            String s;
            // A category with no name is shown as "#" plus its id, so id 42 appears as "#42". Its
            // key is the id as a string, kept at the same position in the parallel list.
            if ((s = categoryItem2.name) == null) {
                s = "#" + categoryItem2.categoryId;
            }
            list2.add(s);
            list3.add(String.valueOf(categoryItem2.categoryId));
        }
        KidsCatalogHelper.showKidsItemPicker(activity, string, list2, list3, set, new ActionHandler(activity, n));
    }

    @Override
    public void accept2(final int n) {
        final Object items = this.items;
        final Object data = this.data;
        final Object context = this.context;
        // Only this method reads the mode. Every value except 4, including 2 and 6, assumes the
        // context is a HomeActivityV2.
        switch (this.mode) {
            case 4:
                final int startIndex = HomeActivity.startIndex;
                final HomeActivity homeActivity = (HomeActivity) context;
                homeActivity.getClass();
                final SharedPreferences prefs = AppState.prefs;
                if (prefs != null) {
                    // data and items are parallel string arrays: data supplies the stored value,
                    // and items supplies the toast text. A manual choice also clears
                    // net_weak_auto. If prefs is null, nothing is saved and no toast is shown.
                    prefs.edit().putString("net_mode", ((String[]) data)[n]).putBoolean("net_weak_auto", false).apply();
                    Toast.makeText(homeActivity, ((String[]) items)[n], 0).show();
                    break;
                }
                break;
            default:
                final int defaultMode = HomeActivityV2.defaultMode;
                final HomeActivityV2 homeActivityV2 = (HomeActivityV2) context;
                homeActivityV2.getClass();
                final SharedPreferences prefsV2 = AppState.prefs;
                if (prefsV2 != null) {
                    prefsV2.edit().putString("net_mode", ((String[]) data)[n]).putBoolean("net_weak_auto", false).apply();
                    Toast.makeText(homeActivityV2, ((String[]) items)[n], 0).show();
                    break;
                }
                break;
        }
    }

    /**
     * Sets mode 2.
     */
    public MultiCallback(final HlsInterstitialsAdsLoader loader, final Object items, final String data) {
        this.mode = 2;
        this.context = loader;
        this.items = items;
        this.data = data;
    }

    /**
     * PIN-confirmation setup: mode 6, the first PIN in data for onResult to compare, and the
     * completion Runnable in items.
     */
    public MultiCallback(final String pin, final Activity activity, final Runnable onDone) {
        this.mode = 6;
        this.data = pin;
        this.context = activity;
        this.items = onDone;
    }
}
