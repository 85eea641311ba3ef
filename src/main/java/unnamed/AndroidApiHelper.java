/*
 * Static helpers that each make one Android framework call: creating or copying a
 * WindowInsets.Builder and setting its inset and cutout fields, wrapping a HardwareBuffer as a
 * Bitmap, setting fields on a ShortcutInfo.Builder, and saving ViewPager2 styleable attribute
 * data. The setters return nothing, so callers keep their own builder reference and call build()
 * themselves once every needed field is set. The class is abstract and has only static members, so
 * it is used without an instance.
 */
package unnamed;

import android.app.Person;
import android.content.Context;
import android.content.LocusId;
import android.content.pm.ShortcutInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.hardware.HardwareBuffer;
import android.util.AttributeSet;
import android.view.DisplayCutout;
import android.view.WindowInsets;

import androidx.viewpager2.widget.ViewPager2;

public abstract class AndroidApiHelper {
    public static WindowInsets.Builder newWindowInsetsBuilder() {
        return new WindowInsets.Builder();
    }

    public static Bitmap toBitmap(final HardwareBuffer hardwareBuffer) {
        return Bitmap.wrapHardwareBuffer(hardwareBuffer, null);
    }

    /**
     * Changes the builder in place; the ShortcutInfo it later builds carries the flag only if this
     * runs before build().
     */
    public static void setShortcutLongLived(final ShortcutInfo.Builder builder, final boolean b) {
        builder.setLongLived(b);
    }

    public static void setShortcutPersons(final ShortcutInfo.Builder builder, final Person[] array) {
        builder.setPersons(array);
    }

    public static void setShortcutLocusId(final ShortcutInfo.Builder builder, final LocusId locusId) {
        builder.setLocusId(locusId);
    }

    /**
     * The new builder starts with every inset copied from windowInsets, so the setters below
     * override only the fields they are given.
     */
    public static WindowInsets.Builder copyWindowInsetsBuilder(final WindowInsets windowInsets) {
        return new WindowInsets.Builder(windowInsets);
    }

    public static void setDisplayCutout(final WindowInsets.Builder builder, final DisplayCutout displayCutout) {
        builder.setDisplayCutout(displayCutout);
    }

    /**
     * Passes 0 for both the default style attribute and the default style resource, so no default
     * style is recorded with the saved data.
     */
    public static void savePagerStyleable(final ViewPager2 viewPager2, final Context context, final int[] array, final AttributeSet set, final TypedArray typedArray) {
        viewPager2.saveAttributeDataForStyleable(context, array, set, typedArray, 0, 0);
    }

    public static void setSystemWindowInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setSystemWindowInsets(insets);
    }

    public static void setTappableInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setTappableElementInsets(insets);
    }

    public static void setMandatoryGestureInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setMandatorySystemGestureInsets(insets);
    }

    public static void setStableInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setStableInsets(insets);
    }

    public static void setSystemGestureInsets(final WindowInsets.Builder builder, final Insets insets) {
        builder.setSystemGestureInsets(insets);
    }
}
