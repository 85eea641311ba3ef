/*
 * Static wrappers for sRGB ColorSpace lookup, AudioFocusRequest building, reading Color components
 * and writing Configuration.colorMode; they share no state.
 */
package unnamed;

import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.ColorSpace;
import android.media.AudioFocusRequest;

public abstract class ColorCompat {
    public static ColorSpace srgbColorSpace() {
        return ColorSpace.get(ColorSpace.Named.SRGB);
    }

    public static AudioFocusRequest.Builder newAudioFocusBuilder(int audioFocusGain) {
        return new AudioFocusRequest.Builder(audioFocusGain);
    }

    public static float getGreen(Color color) {
        // Component 1 is green only for an RGB color model such as sRGB; in other models it is
        // another channel.
        return color.getComponent(1);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // Writes the field directly, replacing every colorMode bit at once.
        configuration.colorMode = colorMode;
    }

    public static float getRed(Color color) {
        return color.getComponent(0);
    }
}
