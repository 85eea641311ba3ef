/*
 * Delivers one queued player event to a listener. Media3's ListenerSet calls invoke once per
 * registered listener, and each call passes the captured SimpleBasePlayer.State and that listener
 * to one of 28 static SimpleBasePlayer helpers chosen by eventKind. Kinds 0 to 26 each have their
 * own helper, and 27 or any other value reaches the default.
 */
package unnamed;

import androidx.media3.common.Player;
import androidx.media3.common.SimpleBasePlayer;
import androidx.media3.common.util.ListenerSet;

public final class PlayerListenerEvent implements ListenerSet.Event {
    /**
     * Fixed at construction, so one instance always notifies through the same helper; reporting a
     * different kind of change needs a separate instance.
     */
    public final int eventKind;
    /**
     * The same State object is handed to every listener this event reaches, so each listener is
     * notified from one snapshot.
     */
    public final SimpleBasePlayer.State state;

    /**
     * Takes the state first and the kind second, the reverse of the field order; swapping the
     * arguments will not compile because the types differ.
     */
    public PlayerListenerEvent(SimpleBasePlayer.State state, int i) {
        this.eventKind = i;
        this.state = state;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // obj is cast to Player.Listener, so a listener of another type in the same ListenerSet
        // throws ClassCastException here.
        switch (eventKind) {
            case 0:
                // Example: an instance built with kind 0 calls Ilj(state, listener) for every
                // listener and never any other helper.
                SimpleBasePlayer.Ilj(state, (Player.Listener) obj);
                return;
            case 1:
                SimpleBasePlayer.OI(state, (Player.Listener) obj);
                return;
            case 2:
                SimpleBasePlayer.lj(state, (Player.Listener) obj);
                return;
            case 3:
                SimpleBasePlayer.jll(state, (Player.Listener) obj);
                return;
            case 4:
                SimpleBasePlayer.jjl(state, (Player.Listener) obj);
                return;
            case 5:
                SimpleBasePlayer.Ijj(state, (Player.Listener) obj);
                return;
            case 6:
                SimpleBasePlayer.ljj(state, (Player.Listener) obj);
                return;
            case 7:
                SimpleBasePlayer.jlI(state, (Player.Listener) obj);
                return;
            case 8:
                SimpleBasePlayer.Ol(state, (Player.Listener) obj);
                return;
            case 9:
                SimpleBasePlayer.jlj(state, (Player.Listener) obj);
                return;
            case 10:
                SimpleBasePlayer.IOj(state, (Player.Listener) obj);
                return;
            case 11:
                SimpleBasePlayer.jjI(state, (Player.Listener) obj);
                return;
            case 12:
                SimpleBasePlayer.II(state, (Player.Listener) obj);
                return;
            case 13:
                SimpleBasePlayer.jIO(state, (Player.Listener) obj);
                return;
            case 14:
                SimpleBasePlayer.lOj(state, (Player.Listener) obj);
                return;
            case 15:
                SimpleBasePlayer.jjO(state, (Player.Listener) obj);
                return;
            case 16:
                SimpleBasePlayer.Ill(state, (Player.Listener) obj);
                return;
            case 17:
                SimpleBasePlayer.jOl(state, (Player.Listener) obj);
                return;
            case 18:
                SimpleBasePlayer.IOO(state, (Player.Listener) obj);
                return;
            case 19:
                SimpleBasePlayer.lOO(state, (Player.Listener) obj);
                return;
            case 20:
                SimpleBasePlayer.jIj(state, (Player.Listener) obj);
                return;
            case 21:
                SimpleBasePlayer.jOI(state, (Player.Listener) obj);
                return;
            case 22:
                SimpleBasePlayer.IjO(state, (Player.Listener) obj);
                return;
            case 23:
                SimpleBasePlayer.jI(state, (Player.Listener) obj);
                return;
            case 24:
                SimpleBasePlayer.OO(state, (Player.Listener) obj);
                return;
            case 25:
                SimpleBasePlayer.lII(state, (Player.Listener) obj);
                return;
            case 26:
                SimpleBasePlayer.Ijl(state, (Player.Listener) obj);
                return;
            default:
                // Reached for kind 27 and also for negative or larger values, which therefore
                // behave like 27 instead of failing.
                SimpleBasePlayer.III(state, (Player.Listener) obj);
                return;
        }
    }
}
