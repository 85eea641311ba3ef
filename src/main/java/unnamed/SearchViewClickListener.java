/*
 * Forwards a click to one of three static SearchView methods chosen by kind, passing the
 * SearchView held here and the clicked view.
 */
package unnamed;

import android.view.View;

import com.google.android.material.search.SearchView;

// Click listener forwarding to SearchView's handlers; kind selects which (0 = jI, 1 = II, other = ll)
public final class SearchViewClickListener implements View.OnClickListener {
    private final SearchView searchView;
    private final int kind;

    public SearchViewClickListener(SearchView searchView, int kind) {
        this.kind = kind;
        this.searchView = searchView;
    }

    @Override
    public final void onClick(View v) {
        // Any kind other than 0 or 1 takes the last branch.
        switch (kind) {
            case 0:
                SearchView.jI(searchView, v);
                break;
            case 1:
                SearchView.II(searchView, v);
                break;
            default:
                SearchView.ll(searchView, v);
                break;
        }
    }
}
