/*
 * One object serves as four callback types, and the constructor's kind, first and second decide
 * which casts succeed. onResult applies loaded movie metadata to a BrowseCard, but only while the
 * card still shows the item that was requested. accept3 toggles the kids-catalog items that were
 * not kept and reports the save. accept2 opens CategoryOrderActivity with a mode chosen by index,
 * from HomeActivity for kind 14 or HomeActivityV2 otherwise.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galaxy8k.iptv.R;
import com.valterel.code.CategoryOrderActivity;
import com.valterel.code.HomeActivity;
import com.valterel.code.HomeActivityV2;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Dispatches several callback interfaces, choosing the action by a 'kind' discriminator.
 */
public final class CallbackDispatcher implements MetadataResultCallback, IntCallback, ValueCallback, HashSetConsumer {
    /**
     * Selects the branch in accept2, and first and second are cast to
     * match it. A mismatched pair throws ClassCastException.
     */
    public final int kind;
    /**
     * A BrowseCard for onResult, an int[] of modes for accept3, or the home activity for accept2.
     */
    public final Object first;
    /**
     * The requested ChannelItem for onResult, an Activity for accept3, or an int[] of modes
     * indexed by the accept2 argument.
     */
    public final Object second;

    public CallbackDispatcher(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public void onResult(MovieInfo movieInfo) {
        // onResult does not check kind; it works only when first and second were set for the
        // metadata case.
        BrowseCard browseCard = (BrowseCard) this.first;
        ChannelItem currentItem = browseCard.currentItem;
        ChannelItem requestedItem = (ChannelItem) this.second;
        // Ignore results for a card that has since moved on to another item
        if (requestedItem == currentItem && movieInfo.loaded) {
            Activity activity = browseCard.activity;
            // Binding stops once the activity is destroyed, because Glide.with rejects a destroyed
            // activity.
            if (!activity.isDestroyed()) {
                String rating = movieInfo.rating;
                TextView metaView = browseCard.metaView;
                String year = movieInfo.year;
                // A blank or whitespace-only year is replaced by the item's rating field.
                String fallbackYear = requestedItem.rating;
                if (year == null || year.trim().isEmpty()) {
                    year = fallbackYear;
                }
                // A blank rating is passed as an empty string, never null.
                if (rating == null || rating.trim().isEmpty()) {
                    rating = "";
                }
                String genre = movieInfo.genre;
                String groupName = requestedItem.groupName;
                // A blank genre falls back to the item's group name.
                if (genre == null || genre.trim().isEmpty()) {
                    genre = groupName;
                }
                BrowseCard.bindText(
                        metaView,
                        BrowseCard.buildMetaLine(
                                year, rating, genre
                        )
                );
                String plot = movieInfo.plot;
                // Only a non-empty plot replaces the description, so an empty one leaves the
                // earlier text; a whitespace-only plot is still bound.
                if (plot != null && !plot.isEmpty()) {
                    BrowseCard.bindText(
                            browseCard.description, movieInfo.plot
                    );
                }
                String backdrop = movieInfo.backdrop;
                // An empty backdrop counts as missing, so the poster keeps its current image and
                // scaling.
                String backdropUrl = (backdrop == null || backdrop.isEmpty()) ? null : movieInfo.backdrop;
                if (backdropUrl != null) {
                    ImageView poster = browseCard.poster;
                    // Centre crop with zero padding lets the backdrop fill the whole poster view.
                    poster.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    poster.setPadding(0, 0, 0, 0);
                    ((RequestBuilder) Glide.with(activity).load(
                            MetadataLoader.rewriteImageUrlSize(
                                    AppState.screenWidth, backdropUrl, true
                            )
                    ).centerCrop()).into(poster);
                }
            }
        }
    }

    // Toggles every kids item whose "mode:id" key is not in the kept set, then reports the save.
    @Override
    public void accept3(HashSet keptKeys) {
        // Reads exactly indices 0 to 2; extra modes are ignored and fewer than three throws
        // ArrayIndexOutOfBoundsException.
        int[] modes = (int[]) this.first;
        for (int i = 0; i < 3; i++) {
            int mode = modes[i];
            for (ChannelItem channelItem : (ArrayList<ChannelItem>) KidsCatalogHelper.getKidsItems(mode)) {
                // Keys take the form mode:id, so mode 2 with id 57 is looked up as "2:57"; items
                // found in keptKeys are left unchanged.
                if (!keptKeys.contains(mode + ":" + channelItem.id)) {
                    KidsCatalogHelper.toggleKidsItem(mode, channelItem);
                }
            }
        }
        Activity activity = (Activity) this.second;
        // The toast shows once, after all three modes have been processed.
        KidsCatalogHelper.showToast(activity, activity.getString(R.string.kids_saved));
    }

    @Override
    public void accept2(int index) {
        // Kind 14 needs a HomeActivity in first; any other kind needs a HomeActivityV2, otherwise
        // the cast throws.
        switch (kind) {
            case 14:
                int startIndex = HomeActivity.startIndex;
                HomeActivity homeActivity = (HomeActivity) this.first;
                homeActivity.getClass();
                Intent intent = new Intent(
                        homeActivity, CategoryOrderActivity.class
                );
                // The index must lie within the modes array; index 1 of {a, b, c} sends b as MODE.
                intent.putExtra(
                        "MODE",
                        ((int[]) this.second)[index]
                );
                homeActivity.startActivity(intent);
                break;
            default:
                int defaultMode = HomeActivityV2.defaultMode;
                HomeActivityV2 homeActivityV2 = (HomeActivityV2) this.first;
                homeActivityV2.getClass();
                Intent intentV2 = new Intent(
                        homeActivityV2, CategoryOrderActivity.class
                );
                intentV2.putExtra(
                        "MODE",
                        ((int[]) this.second)[index]
                );
                homeActivityV2.startActivity(intentV2);
                break;
        }
    }
}
