/*
 * Adapts one of three operations to Guava's Function interface: the target is bound at
 * construction and the operation is applied to each argument given to apply().
 */
package unnamed;

import androidx.media3.extractor.mp4.FragmentedMp4Extractor;
import androidx.media3.extractor.mp4.Track;

import com.google.common.base.Function;
import com.google.common.escape.Escaper;
import com.google.common.graph.AbstractValueGraph;
import com.google.common.graph.EndpointPair;
import com.google.common.graph.ValueGraph;

public final class FunctionAdapter implements Function {
    public final int kind;
    public final Object target;
    public FunctionAdapter(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    public final Object apply(Object obj) {
        // Kind 0 needs a ValueGraph target and an EndpointPair argument, kind 1 an Escaper and a
        // String, and any other kind a FragmentedMp4Extractor and a Track; other types throw
        // ClassCastException.
        return switch (kind) {
            case 0 -> AbstractValueGraph.Il((ValueGraph) target, (EndpointPair) obj);
            case 1 -> ((Escaper) target).escape((String) obj);
            default -> ((FragmentedMp4Extractor) target).modifyTrack((Track) obj);
        };
    }
}
