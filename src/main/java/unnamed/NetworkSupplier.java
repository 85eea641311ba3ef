/*
 * Guava Supplier that calls one of two AbstractNetwork static methods on each get(), using the
 * network and argument given at construction. Mode 0 picks one method, and any other value picks
 * the other.
 */
package unnamed;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

public final class NetworkSupplier implements Supplier {
    public final int mode;
    public final AbstractNetwork network;
    public final Object arg;

    @Override
    public final Object get() {
        switch (mode) {
            case 0:
                return AbstractNetwork.ll(this.network, this.arg);
            default:
                return AbstractNetwork.lI(this.network, this.arg);
        }
    }

    public NetworkSupplier(AbstractNetwork network, Object obj, int i) {
        this.mode = i;
        this.network = network;
        this.arg = obj;
    }
}
