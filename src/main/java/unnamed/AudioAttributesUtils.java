/*
 * Forwards spatialization settings to an AudioAttributes.Builder, changing the passed builder in
 * place and returning nothing.
 */
package unnamed;

import android.media.AudioAttributes;

public abstract class AudioAttributesUtils {
    public static void setSpatialization(AudioAttributes.Builder builder, int i) {
        builder.setSpatializationBehavior(i);
    }

    public static void setContentSpatialized(AudioAttributes.Builder builder, boolean z) {
        builder.setIsContentSpatialized(z);
    }
}
