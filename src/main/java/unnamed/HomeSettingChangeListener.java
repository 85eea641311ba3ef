/*
 * Reacts to a choice in a settings picker of HomeActivityV2. The chosen index is looked up in a
 * font scale table or a language code table, written to the "user_info" preferences, and the
 * activity is restarted so it rebuilds with that value. type picks the table and key, and
 * currentIndex holds the option already in use.
 */
package unnamed;

import android.content.Intent;

import com.valterel.code.HomeActivityV2;

public final class HomeSettingChangeListener implements ValueCallback {
   // 0: font scale choice, otherwise: language choice
   public final int type;
   public final HomeActivityV2 activity;
   public final int currentIndex;

   public HomeSettingChangeListener(HomeActivityV2 activity, int currentIndex, int type) {
      this.type = type;
      this.activity = activity;
      this.currentIndex = currentIndex;
   }

   @Override
   public final void accept2(int index) {
      int currentIndex = this.currentIndex;
      HomeActivityV2 activity = this.activity;
      switch(this.type) {
      case 0: {
         int mode = HomeActivityV2.defaultMode;
         // Choosing the option already in use does nothing; otherwise index must lie within
         // KidsCatalogHelper.fontScales, or the lookup throws ArrayIndexOutOfBoundsException.
         if (index != currentIndex) {
            float scale = KidsCatalogHelper.fontScales[index];
            // commit writes synchronously before finish, so the restarted activity can read the
            // new value.
            activity.getSharedPreferences("user_info", 0).edit().putFloat("app_font_scale", scale).commit();
            // Restart the activity without animation so the new setting takes effect
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity.startActivity(new Intent(activity, activity.getClass()));
            activity.overridePendingTransition(0, 0);
         }
         return;
      }
      default: {
         int mode = HomeActivityV2.defaultMode;
         if (index != currentIndex) {
            String language = KidsCatalogHelper.languageCodes[index];
            // A null table entry is saved as an empty string rather than null.
            activity.getSharedPreferences("user_info", 0).edit().putString("app_lang", language == null ? "" : language)
                  .commit();
            activity.finish();
            activity.overridePendingTransition(0, 0);
            activity.startActivity(new Intent(activity, activity.getClass()));
            activity.overridePendingTransition(0, 0);
         }
         return;
      }
      }
   }
}
