/*
 * Returns the result of CharDirectionality.ll each time invoke is called, with no caching here.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.text.CharDirectionality;

public final class CharDirectionalityProvider implements Function0 {
    @Override
    public final Object invoke() {
        return CharDirectionality.ll();
    }
}
