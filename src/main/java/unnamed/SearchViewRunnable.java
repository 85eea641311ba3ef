/*
 * Performs one action on a Material SearchView, chosen by type. Types 0 and 1 call the static
 * methods lO and Il, type 2 shows the view, and any other type requests focus and shows the
 * keyboard if needed.
 */
package unnamed;

import com.google.android.material.search.SearchView;

public final class SearchViewRunnable implements Runnable {
	public final int type;
	public final SearchView view;

	public SearchViewRunnable(SearchView searchView, int i) {
		this.type = i;
		this.view = searchView;
	}

	@Override
	public final void run() {
		SearchView searchView;
		switch (this.type) {
			case 0:
				searchView = this.view;
				SearchView.lO(searchView);
				return;
			case 1:
				searchView = this.view;
				SearchView.Il(searchView);
				return;
			case 2:
				searchView = this.view;
				searchView.show();
				return;
			default:
				searchView = this.view;
				searchView.requestFocusAndShowKeyboardIfNeeded();
		}
	}
}
