/*
 * A Guava Supplier that holds a SimpleBasePlayer.State and a selector. Each get() passes that
 * State to one of ten static SimpleBasePlayer methods, chosen by kind, and returns the result
 * unchanged. Kinds 0 to 8 each map to one method, and every other value, negatives included, uses
 * the default branch. Both fields are final, so repeated calls always pass the same State object.
 */
package unnamed;

import androidx.media3.common.SimpleBasePlayer;

import com.google.common.base.Supplier;

public final class PlayerStateSupplier implements Supplier {
    public final int kind;
    public final SimpleBasePlayer.State state;

    public PlayerStateSupplier(SimpleBasePlayer.State state, int i) {
        this.kind = i;
        this.state = state;
    }

    @Override
    public final Object get() {
        switch(this.kind) {
            case 0:
                return SimpleBasePlayer.llI(this.state);
            case 1:
                return SimpleBasePlayer.Il(this.state);
            case 2:
                return SimpleBasePlayer.jOO(this.state);
            case 3:
                return SimpleBasePlayer.jOj(this.state);
            case 4:
                return SimpleBasePlayer.IOI(this.state);
            case 5:
                return SimpleBasePlayer.Olj(this.state);
            case 6:
                return SimpleBasePlayer.jj(this.state);
            case 7:
                return SimpleBasePlayer.ljO(this.state);
            case 8:
                return SimpleBasePlayer.llO(this.state);
            // Any kind outside 0 to 8 ends up here instead of failing.
            default:
                return SimpleBasePlayer.IO(this.state);
        }
    }
}
