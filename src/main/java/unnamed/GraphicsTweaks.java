/*
 * Static one-call wrappers that set an ImageDecoder's memory policy or pixel allocator, or make a
 * BottomAppBar's outline shadow colors transparent.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.ImageDecoder;

import com.google.android.material.bottomappbar.BottomAppBar;

public abstract class GraphicsTweaks {
    /**
     * The low-RAM policy lets the decoder pick a smaller pixel format to save memory.
     */
    public static void useLowRamMemoryPolicy(ImageDecoder decoder) {
        decoder.setMemorySizePolicy(ImageDecoder.MEMORY_POLICY_LOW_RAM);
    }

    public static void clearSpotShadowColor(BottomAppBar bar) {
        bar.setOutlineSpotShadowColor(Color.TRANSPARENT);
    }

    public static void clearAmbientShadowColor(BottomAppBar bar) {
        bar.setOutlineAmbientShadowColor(Color.TRANSPARENT);
    }

    /**
     * Hardware bitmaps sit in graphics memory and are immutable, so their pixels can't be edited
     * afterwards.
     */
    public static void useHardwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_HARDWARE);
    }

    public static void useSoftwareAllocator(ImageDecoder decoder) {
        decoder.setAllocator(ImageDecoder.ALLOCATOR_SOFTWARE);
    }
}
