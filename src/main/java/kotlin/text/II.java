package kotlin.text;

import kotlin.jvm.functions.Function1;

/**
 * Passes the captured int, input and transform together with the given position to the string helper.
 */
public final class II implements Function1 {
    public final int ll;
    public final CharSequence lI;
    public final Function1 lj;

    public II(CharSequence input, int index, Function1 transform) {
        this.ll = index;
        this.lI = input;
        this.lj = transform;
    }

    @Override
    public final Object invoke(Object position) {
        // The position must be a non-null Integer, because unboxing null throws
        // NullPointerException.
        int i = (Integer) position;
        CharSequence input = this.lI;
        Function1 transform = this.lj;
        // The captured int goes first, ahead of the input and the transform.
        return StringsKt___StringsKt.jO(ll, input, transform, i);
    }
}
