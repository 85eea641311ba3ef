/*
 * Handles any sun.misc signal by doing nothing, so receiving one triggers no action.
 */
package unnamed;

import sun.misc.Signal;
import sun.misc.SignalHandler;

public final class EmptySignalHandler implements SignalHandler {
    public final void handle(Signal signal) {
    }
}
