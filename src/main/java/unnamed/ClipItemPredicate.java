/*
 * Adapts a java.util.function.Predicate to the androidx Predicate interface for ClipData items:
 * test casts its argument to ClipData.Item and delegates, while and, or and negate build
 * composites through PredicateCombinators.
 */
package unnamed;

import android.content.ClipData;

import androidx.core.util.Predicate;

public final class ClipItemPredicate implements Predicate {
    public final java.util.function.Predicate delegate;

    public ClipItemPredicate(java.util.function.Predicate predicate) {
        this.delegate = predicate;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        return PredicateCombinators.and(this, predicate);
    }

    @Override
    public final boolean test(Object obj) {
        // An argument that is not a ClipData.Item throws ClassCastException before the delegate
        // runs.
        return this.delegate.test((ClipData.Item) obj);
    }

    @Override
    public final Predicate negate() {
        return PredicateCombinators.negate(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return PredicateCombinators.or(this, predicate);
    }
}
