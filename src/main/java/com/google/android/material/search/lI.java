/*
 * Turns one int into a SearchBarAnimationHelper.OnLoadAnimationInvocation that fires either the
 * start or the end hook of each callback it is handed.
 */
package com.google.android.material.search;

public final class lI implements SearchBarAnimationHelper.OnLoadAnimationInvocation {
    // 0 notifies animation start, anything else animation end.
    public final int ll;

    public lI(int i) {
        this.ll = i;
    }

    @Override // com.google.android.material.search.SearchBarAnimationHelper.OnLoadAnimationInvocation
    public final void invoke(SearchBar.OnLoadAnimationCallback callback) {
        // The callback is dereferenced directly, so a null callback throws NullPointerException.
        switch (this.ll) {
            case 0:
                callback.onAnimationStart();
                return;
            default:
                callback.onAnimationEnd();
                return;
        }
    }
}
