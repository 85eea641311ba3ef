/*
 * Captures a Regex, an input and a start index so that Regex.ll can be called later through
 * Kotlin's Function0; its result is returned unchanged.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.text.Regex;

public final class RegexValueSupplier implements Function0 {
    public final Regex regex;
    public final CharSequence input;
    public final int startIndex;

    public RegexValueSupplier(Regex regex, CharSequence input, int startIndex) {
        this.regex = regex;
        this.input = input;
        this.startIndex = startIndex;
    }

    public final Object invoke() {
        return Regex.ll(regex, input, startIndex);
    }
}
