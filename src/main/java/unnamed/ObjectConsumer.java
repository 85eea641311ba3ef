/*
 * Passes each accepted value to the stored target. Kind 0 adds it to a Collection, and any other
 * kind casts it to Location and passes it to an androidx Consumer.
 */
package unnamed;

import android.location.Location;

import java.util.Collection;
import java.util.function.Consumer;

public final class ObjectConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public ObjectConsumer(Object target, int i) {
        this.kind = i;
        this.target = target;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            // The result of add is ignored, so a Set target quietly drops a value it already
            // holds.
            case 0:
                ((Collection) this.target).add(obj);
                return;
            default:
                ((androidx.core.util.Consumer) this.target).accept((Location) obj);
                return;
        }
    }
}
