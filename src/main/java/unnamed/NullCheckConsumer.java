/*
 * Throws NullPointerException when given null; any other value is accepted and left unchanged.
 */
package unnamed;

import com.google.common.base.Preconditions;

import java.util.function.Consumer;

public final class NullCheckConsumer implements Consumer {
    @Override
    public final void accept(Object obj) {
        Preconditions.checkNotNull(obj);
    }
}
