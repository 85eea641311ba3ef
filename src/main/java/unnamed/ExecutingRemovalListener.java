/*
 * Forwards every cache removal notification to RemovalListeners.lI, together with the executor and
 * delegate listener given at construction. The fields are final and never change, so each
 * notification goes through the same pair.
 */
package unnamed;

import com.google.common.cache.RemovalListener;
import com.google.common.cache.RemovalListeners;
import com.google.common.cache.RemovalNotification;

import java.util.concurrent.Executor;

public final class ExecutingRemovalListener implements RemovalListener {
    public final Executor executor;
    public final RemovalListener delegate;

    @Override
    public final void onRemoval(RemovalNotification removalNotification) {
        RemovalListeners.lI(this.executor, this.delegate, removalNotification);
    }

    public ExecutingRemovalListener(RemovalListener removalListener, Executor executor) {
        this.executor = executor;
        this.delegate = removalListener;
    }
}
