/*
 * Adapter that lets one object serve as both Material's internal insets listener, which also
 * receives the view's initial padding, and the androidx insets listener. Each overload forwards
 * the view and insets, plus the padding when given, to a static SearchView helper bound to the
 * stored SearchView, and returns its result.
 */
package unnamed;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;
import com.google.android.material.search.SearchView;

public final class SearchViewInsetsListener implements ViewUtils.OnApplyWindowInsetsListener, OnApplyWindowInsetsListener {
   public final SearchView searchView;

   public SearchViewInsetsListener(SearchView searchView) {
      this.searchView = searchView;
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
      return SearchView.IO(this.searchView, v, insets);
   }

   @Override
   public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets, ViewUtils.RelativePadding initialPadding) {
      return SearchView.Ij(this.searchView, v, insets, initialPadding);
   }
}
