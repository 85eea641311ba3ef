/*
 * A no-op: the output and cue list are ignored.
 */
package unnamed;

import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public abstract class TextOutputHelper {
    public static void handleCues(TextOutput output, List list) {}
}
