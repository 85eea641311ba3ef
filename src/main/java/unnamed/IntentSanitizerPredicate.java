/*
 * Tests a candidate String, ComponentName or Uri against the stored value, with the comparison
 * chosen by kind. and, or and negate wrap this object through PredicateCombinators, so predicates
 * can be chained. Every kind except 1 calls a static method of IntentSanitizer.Builder with the
 * stored value as the first argument.
 */
package unnamed;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

// Predicates used by IntentSanitizer.Builder filters; kind selects the test
//  (1 = exact String match, 2 = ComponentName test, others = Uri tests).
public final class IntentSanitizerPredicate implements Predicate {
    private final String value;
    private final int kind;

    public IntentSanitizerPredicate(String value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Predicate and(Predicate other) {
        return PredicateCombinators.and(this, other);
    }

    @Override
    public final Predicate negate() {
        return PredicateCombinators.negate(this);
    }

    @Override
    public final Predicate or(Predicate other) {
        return PredicateCombinators.or(this, other);
    }

    @Override
    public final boolean test(Object o) {
        switch (kind) {
            case 0:
                // The candidate is cast to the type its kind expects, and an object of another
                // type throws ClassCastException.
                return IntentSanitizer.Builder.Ij(value, (Uri) o);
            case 1:
                // A null value would make equals throw here, while a null candidate just gives
                // false.
                return value.equals((String) o);
            case 2:
                return IntentSanitizer.Builder.lj(value, (ComponentName) o);
            case 3:
                return IntentSanitizer.Builder.OI(value, (Uri) o);
            case 4:
                return IntentSanitizer.Builder.lO(value, (Uri) o);
            default:
                return IntentSanitizer.Builder.IO(value, (Uri) o);
        }
    }
}
