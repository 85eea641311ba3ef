/*
 * Routes focus changes on a text field view to a static handler of a concrete end-icon delegate,
 * chosen by a code, along with the view and the new focus flag.
 */
package com.google.android.material.textfield;

import android.view.View;

public final class lI implements View.OnFocusChangeListener {
    /**
     * Cast on every focus change, so it must be a ClearTextEndIconDelegate for code 0 and a
     * DropdownMenuEndIconDelegate for any other code.
     */
    public final EndIconDelegate lI;
    // Selects which delegate type handles the focus change.
    public final int ll;

    public lI(EndIconDelegate endIconDelegate, int i) {
        this.ll = i;
        this.lI = endIconDelegate;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean z) {
        // A mismatched delegate only surfaces as ClassCastException when focus first changes.
        switch (this.ll) {
            case 0:
                ClearTextEndIconDelegate.lI((ClearTextEndIconDelegate) this.lI, view, z);
                return;
            default:
                DropdownMenuEndIconDelegate.lO((DropdownMenuEndIconDelegate) this.lI, view, z);
                return;
        }
    }
}
