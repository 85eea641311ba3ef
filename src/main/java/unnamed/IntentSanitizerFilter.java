/*
 * A Predicate whose test dispatches on type (0 to 10) to one of the static checks on
 * IntentSanitizer.Builder. It casts the input to ComponentName, String, Uri or ClipData as that
 * check requires. Any other type falls back to PredicateDefaults.matches. The and, or and negate
 * combinators delegate to PredicateDefaults whatever the type.
 */
package unnamed;

import android.content.ClipData;
import android.content.ComponentName;
import android.net.Uri;

import androidx.core.util.Predicate;

public final class IntentSanitizerFilter implements Predicate {
	public final int type;

	/**
	 * type fixes which check test runs for the life of the instance.
	 */
	public IntentSanitizerFilter(int type) {
		this.type = type;
	}

	@Override
	public final Predicate and(Predicate predicate) {
		switch (this.type) {
		}

		return PredicateDefaults.and(this, predicate);
	}

	@Override
	public final Predicate negate() {
		switch (this.type) {
			case 0:
				break;
			case 1:
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				break;
			case 8:
				break;
			case 9:
				break;
			case 10:
				break;
			default:
				break;
		}

		return PredicateDefaults.negate(this);
	}

	@Override
	public final Predicate or(Predicate predicate) {
		switch (this.type) {
		}

		return PredicateDefaults.or(this, predicate);
	}

	/**
	 * An input of the wrong class for the chosen case throws ClassCastException; cases 1 and 10
	 * pass the input without a cast.
	 */
	@Override
	public final boolean test(Object input) {
		ComponentName cn;
		switch (this.type) {
			case 0:
				cn = (ComponentName) input;
				return androidx.core.content.IntentSanitizer.Builder.jI(cn);
			case 1:
				return androidx.core.content.IntentSanitizer.Builder.jl(input);
			case 2:
				return androidx.core.content.IntentSanitizer.Builder.OO((String) input);
			case 3:
				return androidx.core.content.IntentSanitizer.Builder.jO((Uri) input);
			case 4:
				return androidx.core.content.IntentSanitizer.Builder.lI((String) input);
			case 5:
				return androidx.core.content.IntentSanitizer.Builder.jj((String) input);
			case 6:
				return androidx.core.content.IntentSanitizer.Builder.II((String) input);
			case 7:
				cn = (ComponentName) input;
				return androidx.core.content.IntentSanitizer.Builder.ll(cn);
			case 8:
				return androidx.core.content.IntentSanitizer.Builder.Ol((Uri) input);
			case 9:
				return androidx.core.content.IntentSanitizer.Builder.lll((ClipData) input);
			case 10:
				return androidx.core.content.IntentSanitizer.Builder.Oj(input);
			default:
				break;
		}

		return PredicateDefaults.matches(input);
	}
}
