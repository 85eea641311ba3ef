/*
 * Function2 adapter whose type picks the two-argument call it forwards to. Type 0 passes a String
 * and a context element to CombinedContext.ll. Any other value passes a CoroutineContext and an
 * element to CoroutineContext.DefaultImpls.ll.
 */
package unnamed;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class ContextFoldFunction implements Function2 {
    public final int type;

    public ContextFoldFunction(int type) {
        this.type = type;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (type) {
            case 0:
                return CombinedContext.ll((String) obj, (CoroutineContext.Element) obj2);
            default:
                return CoroutineContext.DefaultImpls.ll((CoroutineContext) obj, (CoroutineContext.Element) obj2);
        }
    }
}
