/*
 * Adapts one of three tests to the androidx Predicate interface, with kind fixed at construction.
 * The two-predicate constructor keeps the second predicate in other and takes kind from the
 * caller. The class constructor always sets kind 2 and keeps the class in other. The and, or and
 * negate methods build the same combinator for every kind, so only test depends on kind.
 */
package unnamed;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

/**
 * kind picks the test. 0 checks obj through orTest with both predicates, and 1 through andTest.
 * Anything else checks it with the stored class and predicate.
 */
public final class PredicateWrapper implements Predicate {
    public final int kind;
    public final Predicate predicate;
    /**
     * Holds a Predicate for kinds 0 and 1 and a Class otherwise; test casts it to match, so the
     * first constructor must only get 0 or 1, or test throws ClassCastException.
     */
    public final Object other;

    public PredicateWrapper(Predicate predicate, Predicate predicate2, int i) {
        this.kind = i;
        this.predicate = predicate;
        this.other = predicate2;
    }

    public PredicateWrapper(Class clazz, Predicate predicate) {
        this.kind = 2;
        this.other = clazz;
        this.predicate = predicate;
    }

    @Override
    public final Predicate and(Predicate predicate) {
        // Both branches are the same, and the combinator wraps this, so the combined predicate
        // still dispatches on kind inside test.
        switch (this.kind) {
            case 2:
                return PredicateCombinators.and(this, predicate);
            default:
                return PredicateCombinators.and(this, predicate);
        }
    }

    @Override
    public final Predicate negate() {
        switch (this.kind) {
            case 1:
                return PredicateCombinators.negate(this);
            case 2:
                return PredicateCombinators.negate(this);
            default:
                return PredicateCombinators.negate(this);
        }
    }

    @Override
    public final Predicate or(Predicate predicate) {
        switch (this.kind) {
            case 2:
                return PredicateCombinators.or(this, predicate);
            default:
                return PredicateCombinators.or(this, predicate);
        }
    }

    @Override
    public final boolean test(Object obj) {
        switch (this.kind) {
            case 0:
                return PredicateCombinators.orTest(this.predicate, (Predicate) this.other, obj);
            case 1:
                return PredicateCombinators.andTest(this.predicate, (Predicate) this.other, obj);
            default:
                return IntentSanitizer.Builder.Il((Class) this.other, this.predicate, obj);
        }
    }
}
