/*
 * Predicate whose test depends on kind: ComponentName equality, objectsEqual, negation of a
 * wrapped Predicate, or a UriMatcher check through UriMatcherCompat. and, or and negate return new
 * predicates built by PredicateCombinators, so negating this object yields another
 * WrappedPredicate of kind 2.
 */
package unnamed;

import android.content.ComponentName;
import android.content.UriMatcher;
import android.net.Uri;

import androidx.core.content.UriMatcherCompat;
import androidx.core.util.Predicate;

// 0: ComponentName equality, 1: equals (from equalTo), 2: negated Predicate, 3: UriMatcher match
public final class WrappedPredicate implements Predicate {
    private final Object value;
    private final int kind;

    public WrappedPredicate(Object obj, int id) {
        this.kind = id;
        this.value = obj;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        return PredicateCombinators.and(this, predicate);
    }

    @Override
    public final Predicate negate() {
        return PredicateCombinators.negate(this);
    }

    @Override
    public final Predicate or(Predicate predicate) {
        return PredicateCombinators.or(this, predicate);
    }

    @Override
    public final boolean test(Object feature) {
        switch (kind) {
            case 0:
                // The stored value is cast according to kind, so it must match; e.g. kind 0
                // holding anything other than a ComponentName throws ClassCastException.
                return ((ComponentName) value).equals((ComponentName) feature);
            case 1:
                return PredicateCombinators.objectsEqual(value, feature);
            case 2:
                // Kind 2 inverts the wrapped predicate's result, so negating twice nests two
                // wrappers instead of unwrapping one.
                return PredicateCombinators.notTest((Predicate) value, feature);
            default:
                return UriMatcherCompat.ll((UriMatcher) value, (Uri) feature);
        }
    }
}
