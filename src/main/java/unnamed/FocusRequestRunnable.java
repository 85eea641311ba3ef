/*
 * Requests focus for the grid view of the owning task's activity when run; both switch branches
 * make the same call, so every kind value behaves alike.
 */
package unnamed;

public final class FocusRequestRunnable implements Runnable {
    public final int kind;
    public final PlayerLoadTask owner;

    public FocusRequestRunnable(PlayerLoadTask holder, int kind) {
        this.kind = kind;
        this.owner = holder;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                this.owner.activity.gridView.requestFocus();
                return;
            default:
                this.owner.activity.gridView.requestFocus();
                return;
        }
    }
}
