/*
 * ThreadFactory that builds each thread from the stored name and the given Runnable through one of
 * two static Util methods, with the method fixed by the mode given at construction.
 */
package unnamed;

import androidx.media3.common.util.Util;

import java.util.concurrent.ThreadFactory;

public final class NamedThreadFactory implements ThreadFactory {
    public final int mode;
    public final String threadName;

    public NamedThreadFactory(String threadName, int mode) {
        this.mode = mode;
        this.threadName = threadName;
    }

    @Override
    public final Thread newThread(final Runnable target) {
        Thread thread;
        // Mode 0 uses Util.lO; every other mode uses Util.Il.
        switch (mode) {
            case 0:
                thread = Util.lO(threadName, target);
                break;
            default: {
                thread = Util.Il(threadName, target);
                break;
            }
        }
        return thread;
    }
}
