/*
 * Static forwards to a touch delegate info constructor, AudioTrack and AudioAttributes builder
 * setters and CoordinatorLayout attribute saving. They share no state, and each call changes only
 * the object it is given.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.media.AudioAttributes;
import android.media.AudioTrack;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.Map;

public abstract class MiscCompat {
    public static AccessibilityNodeInfo.TouchDelegateInfo createTouchDelegateInfo(Map map) {
        // The raw Map is not type-checked here, so its keys and values must already be the types
        // the constructor expects.
        return new AccessibilityNodeInfo.TouchDelegateInfo(map);
    }

    public static void setOffloadedPlayback(AudioTrack.Builder builder, boolean offloaded) {
        // The three builder setters change the builder in place and return nothing, so the caller
        // keeps using its own builder.
        builder.setOffloadedPlayback(offloaded);
    }

    public static void setHapticChannelsMuted(AudioAttributes.Builder builder, boolean muted) {
        builder.setHapticChannelsMuted(muted);
    }

    public static void setAllowedCapturePolicy(AudioAttributes.Builder builder, int allowedCapturePolicy) {
        builder.setAllowedCapturePolicy(allowedCapturePolicy);
    }

    public static void saveStyleableAttributesAtStart(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleAttr) {
        // Saves attribute data with the given default style attribute and a default style resource
        // of 0.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, defStyleAttr, 0);
    }

    public static void saveStyleableAttributesAtEnd(CoordinatorLayout coordinatorLayout, Context context, int[] styleable, AttributeSet attributeSet, TypedArray typedArray, int defStyleRes) {
        // Same call as above but with the default style attribute 0 and the given default style
        // resource, so only one default source applies.
        coordinatorLayout.saveAttributeDataForStyleable(context, styleable, attributeSet, typedArray, 0, defStyleRes);
    }
}
