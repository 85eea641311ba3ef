/*
 * Static building blocks for androidx Predicate objects. or and and wrap two predicates into
 * PredicateWrapper with modes 0 and 1. negate wraps one into WrappedPredicate kind 2, whose test
 * calls notTest here. equalTo builds WrappedPredicate kind 1, which compares through objectsEqual.
 */
package unnamed;

import androidx.core.util.Predicate;

import java.util.Objects;

public abstract class PredicateCombinators {
    public static boolean isNull(Object obj) {
        return obj == null;
    }

    public static Predicate equalTo(Object target) {
        // A null target gets a separate filter object, because objectsEqual calls equals on the
        // target and would throw on null.
        return target == null
                ? new IntentSanitizerFilter(11)
                : new WrappedPredicate(target, 1);
    }

    public static boolean objectsEqual(Object a, Object b) {
        return a.equals(b);
    }

    public static Predicate or(Predicate predicate1, Predicate predicate2) {
        // Only the second predicate is null-checked, so a null second predicate fails when the
        // combination is built, not when it is tested.
        Objects.requireNonNull(predicate2);
        return new PredicateWrapper(predicate1, predicate2, 0);
    }

    public static Predicate and(Predicate predicate1, Predicate predicate2) {
        Objects.requireNonNull(predicate2);
        return new PredicateWrapper(predicate1, predicate2, 1);
    }

    public static boolean orTest(Predicate p1, Predicate p2, Object value) {
        // Short-circuits, so p2 is not tested once p1 has decided the result; andTest below works
        // the same way.
        return p1.test(value) || p2.test(value);
    }

    public static boolean andTest(Predicate p1, Predicate p2, Object value) {
        return p1.test(value) && p2.test(value);
    }

    public static Predicate negate(Predicate predicate) {
        return new WrappedPredicate(predicate, 2);
    }

    public static boolean notTest(Predicate predicate, Object value) {
        return !predicate.test(value);
    }

    public static Predicate not(Predicate predicate) {
        Objects.requireNonNull(predicate);
        // For IntentSanitizerPredicate and WrappedPredicate this leads back to negate above and
        // wraps the predicate into kind 2.
        return predicate.negate();
    }
}
