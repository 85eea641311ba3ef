/*
 * Creates a new PrecomputedText.Params.Builder for the given TextPaint on every call.
 * PrecomputedText exists only from API 28, so callers must run on that level or later.
 */
package unnamed;

import android.text.PrecomputedText;
import android.text.TextPaint;

public abstract class PrecomputedTextBuilders {
    public static PrecomputedText.Params.Builder createParamsBuilder(TextPaint textPaint) {
        return new PrecomputedText.Params.Builder(textPaint);
    }
}
