package unnamed;

import com.google.common.base.Supplier;
import com.google.common.graph.AbstractNetwork;

/**
 * Supplier that passes the captured object to one of the AbstractNetwork helpers.
 */
public final class GraphSupplier implements Supplier {
    public final int tag;
    public final Object data;

    public GraphSupplier(Object data, int tag) {
        this.tag = tag;
        this.data = data;
    }

    @Override
    public final Object get() {
        // Tag 0 uses one helper and any other tag the other. The data passes through unchanged, so
        // its type is checked only by the helper.
        switch (tag) {
            case 0:
                return AbstractNetwork.lO(data);
            default:
                return AbstractNetwork.Il(data);
        }
    }
}
