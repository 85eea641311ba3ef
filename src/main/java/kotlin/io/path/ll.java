/*
 * Adapts a three-argument callback to a copy step. invoke casts its arguments to a
 * CopyActionContext and two Paths, then forwards them with the captured boolean to helper ll or lO
 * in PathsKt__PathRecursiveFunctionsKt, chosen by the selector.
 */
package kotlin.io.path;

import java.nio.file.Path;

import kotlin.jvm.functions.Function3;

/**
 * Forwards (context, source, target) to one of the copy actions chosen by the tag.
 */
public final class ll implements Function3 {
    /**
     * Passed unchanged as the first argument of whichever helper runs.
     */
    public final boolean lI;
    public final int ll;

    public ll(boolean overwrite, int tag) {
        this.ll = tag;
        this.lI = overwrite;
    }

    @Override
    public final Object invoke(Object receiver, Object p1, Object p2) {
        int ordinal = ll;
        CopyActionContext context = (CopyActionContext) receiver;
        Path source = (Path) p1;
        Path target = (Path) p2;
        switch (ordinal) {
            case 0:
                return PathsKt__PathRecursiveFunctionsKt.ll(lI, context, source, target);
            // Every selector other than 0 uses lO.
            default:
                return PathsKt__PathRecursiveFunctionsKt.lO(lI, context, source, target);
        }
    }
}
