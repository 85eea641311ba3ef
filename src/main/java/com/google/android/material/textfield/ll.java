/*
 * Routes clicks to a static handler of one of three end-icon delegate types, passing the stored
 * delegate and the clicked view.
 */
package com.google.android.material.textfield;

import android.view.View;

public final class ll implements View.OnClickListener {
    /**
     * Cast on each click: ClearTextEndIconDelegate for code 0, DropdownMenuEndIconDelegate for 1,
     * PasswordToggleEndIconDelegate for anything else.
     */
    public final EndIconDelegate lI;
    // Selects which delegate type handles the click.
    public final int ll;

    public ll(EndIconDelegate endIconDelegate, int i) {
        this.ll = i;
        this.lI = endIconDelegate;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Codes outside 0 and 1, including negative ones, all reach the password-toggle case.
        switch (this.ll) {
            case 0:
                ClearTextEndIconDelegate.ll((ClearTextEndIconDelegate) this.lI, view);
                return;
            case 1:
                DropdownMenuEndIconDelegate.Ij((DropdownMenuEndIconDelegate) this.lI, view);
                return;
            default:
                PasswordToggleEndIconDelegate.ll((PasswordToggleEndIconDelegate) this.lI, view);
                return;
        }
    }
}
