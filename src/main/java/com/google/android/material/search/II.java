/*
 * Wraps a SearchViewAnimationHelper and a code as a Runnable, so a deferred run calls one of two
 * static helper methods with that helper.
 */
package com.google.android.material.search;

public final class II implements Runnable {
    // Selects which SearchViewAnimationHelper callback is run.
    public final int ll;
    public final SearchViewAnimationHelper lI;

    public II(SearchViewAnimationHelper searchViewAnimationHelper, int i) {
        this.ll = i;
        this.lI = searchViewAnimationHelper;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Only 0 selects lO; every other code, such as 1 or -1, runs ll.
        switch (this.ll) {
            case 0:
                SearchViewAnimationHelper.lO(this.lI);
                return;
            default:
                SearchViewAnimationHelper.ll(this.lI);
                return;
        }
    }
}
