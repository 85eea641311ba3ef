/*
 * Guava Function over a captured Network, where kind picks the operation applied to the input.
 * Kind 0 returns the incident nodes of the input edge, kind 1 uses ImmutableNetwork.IO and any
 * other kind uses Ij.
 */
package unnamed;

import com.google.common.graph.ImmutableNetwork;
import com.google.common.graph.Network;

public final class NetworkNodeFunction implements com.google.common.base.Function {
    public final int kind;
    public final Network network;

    public NetworkNodeFunction(Network network, int kind) {
        this.kind = kind;
        this.network = network;
    }

    public final Object apply(Object obj) {
        Object call;
        switch (this.kind) {
            case 0: {
                call = this.network.incidentNodes(obj);
                break;
            }
            case 1: {
                call = ImmutableNetwork.IO(this.network, obj);
                break;
            }
            default: {
                call = ImmutableNetwork.Ij(this.network, obj);
                break;
            }
        }
        return call;
    }
}
