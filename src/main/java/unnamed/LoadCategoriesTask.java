/*
 * Background task that loads the category list for one content type (0, 1 or any other value) and
 * hands it to the player screen. doInBackground fetches JSON through ApiClient.fetchCached in
 * Xtream mode, or otherwise from a type-specific URL carrying the session hash, then parses it
 * into CategoryItem objects with up to three attempts. onPostExecute then takes the Boolean
 * result: it fills the shared target list under a lock and, if the type is still the active mode,
 * adds the sorted and filtered categories or a retry entry and refreshes the adapter.
 */
package unnamed;

import android.os.AsyncTask;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LoadCategoriesTask extends AsyncTask {

   public final PlayerActivity activity;
   /**
    * Filled only by doInBackground and copied into target on success; it is cleared before each
    * parse, so entries from an attempt that failed midway are not carried into the next.
    */
   public final ArrayList categories;
   public final int type;
   public final ArrayList target;

   public LoadCategoriesTask(PlayerActivity activity, int type, ArrayList target) {
      super();
      this.categories = new ArrayList();
      this.activity = activity;
      this.type = type;
      this.target = target;
   }

   @Override
   public final Object doInBackground(Object[] args) {
      boolean anySuccess = false;
      // Waits 1.5 s before the second attempt and 3 s before the third, so a full failure costs
      // about 4.5 s plus request time; an interrupt ends the task at once with FALSE.
      for (int attempt = 0; attempt < 3; attempt++) {
         if (attempt > 0) {
            try { Thread.sleep(1500L * attempt); } catch (InterruptedException e) {
               return Boolean.FALSE;
            }
         }
         boolean ok = false;
         try {
            boolean isXtream = AppState.isXtreamMode();
         String json = null;
         try {
            if (isXtream) {
               String op = this.type == 0 ? "packages"
                     : (this.type == 1 ? "movies_cat" : "series_cat");
               json = ApiClient.fetchCached(op);
            } else {
               String url;
               if (this.type == 0) {
                  url = AppState.baseUrl + "/android/getchn?list=cats&hash=" + AppState.hash;
               } else if (this.type == 1) {
                  url = AppState.baseUrl + "/android/getvod?list=cats&hash=" + AppState.hash;
               } else {
                  url = AppState.baseUrl + "/android/getvod?series_cats=1&hash=" + AppState.hash;
               }
               json = KidsCatalogHelper.fetchWithRetry(url);
            }
         } catch (Exception e) {
         }
         if (json != null && !json.trim().isEmpty()) {
            JSONArray array = new JSONArray(json);
            this.categories.clear();
            for (int i = 0; i < array.length(); i++) {
               JSONObject obj = array.getJSONObject(i);
               CategoryItem category = new CategoryItem();
               // i + 1 is passed as the default, so for the third array entry the default is 3.
               category.categoryId = PlayerActivity.readIntOrDefault(obj, "id", i + 1);
               // Name is read from category_name, then name, then title; entries still empty after
               // this are dropped.
               category.name = obj.optString("category_name", obj.optString("name", obj.optString("title", "")));
               category.filter = obj.optString("category_icon", "");
               category.type = this.type;
               if (!category.name.isEmpty()) {
                  this.categories.add(category);
               }
            }
            // An array that parses but yields no named entries counts as a failed attempt and is
            // retried.
            ok = !this.categories.isEmpty();
         }
         } catch (Exception e) {
         }
         if (ok) {
            anySuccess = true;
            break;
         }
      }
      return anySuccess ? Boolean.TRUE : Boolean.FALSE;
   }

   @Override
   public final void onPostExecute(Object arg) {
      Boolean success = (Boolean) arg;
      this.activity.knownIds.remove(this.type);
      PlayerActivity act;
      if (success) {
         synchronized (this.target) {
            // Only an empty target is filled, so a second task for the same list does not add
            // duplicates.
            if (this.target.isEmpty()) {
               this.target.addAll(this.categories);
            }
         }
      }
      // If every retry failed and this category is still shown, add a retry item.
      if (!success && this.activity.activeMode == this.type) {
         // The retry item uses id -4 (-3 is the "All" group) and is added only while this type is
         // still the active mode.
         CategoryItem retry = new CategoryItem();
         retry.categoryId = -4;
         retry.name = this.activity.getString(R.string.cats_retry);
         retry.type = this.type;
         this.activity.groups.add(retry);
         this.activity.catAdapter.notifyDataSetChanged();
         return;
      }
      if (success) {
         act = this.activity;
         if (act.activeMode == this.type) {
            // Reads from target rather than categories, so the groups show the shared list even
            // when another task filled it first.
            act.groups.addAll(PlayerActivity.filterAllowedCategories(AppState.sortCategories(this.type, this.target), this.type));
            this.activity.catAdapter.notifyDataSetChanged();
            if (this.activity.groups.size() > 2) {
               this.activity.catList.setSelection(0);
            }
            this.activity.scrollToPendingItem();
            this.activity.selectPendingChannel();
            if (AppState.isXtreamMode()) {
               act = this.activity;
               act.refreshChannelList(this.type, 0);
            }
         }
      }
   }
}
