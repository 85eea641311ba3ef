/*
 * Static wrappers that each make a single Android or java.nio call, so the calling code does not
 * refer to those platform types directly. It also holds two empty methods and one default video
 * performance point.
 */
package unnamed;

import android.app.job.JobInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaCodecInfo;
import android.view.Window;
import android.view.inspector.InspectionCompanion;
import android.view.inspector.PropertyMapper;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class PlatformHelper {

    public static void disableStatusBarContrast(Window window) {
        // Stops the system from adding a contrast scrim behind the status bar.
        window.setStatusBarContrastEnforced(false);
    }

    // Intentionally empty.
    public static void doNothing() {
    }

    /**
     * The defaults give 1280x720 at 60 frames per second, used only by defaultPerformancePoint.
     */
    static final int DEFAULT_PERF_WIDTH = 1280, DEFAULT_PERF_HEIGHT = 720, DEFAULT_PERF_FRAME_RATE = 60;

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint newPerformancePoint(int width, int height, int frameRate) {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(width, height, frameRate);
    }

    public static MediaCodecInfo.VideoCapabilities.PerformancePoint defaultPerformancePoint() {
        return new MediaCodecInfo.VideoCapabilities.PerformancePoint(
                DEFAULT_PERF_WIDTH, DEFAULT_PERF_HEIGHT, DEFAULT_PERF_FRAME_RATE);
    }

    public static int mapIconPadding(PropertyMapper propertyMapper, int value) {
        // Registers an int property named "iconPadding" and returns the id the mapper assigns to
        // it.
        return propertyMapper.mapInt("iconPadding", value);
    }

    public static InspectionCompanion.UninitializedPropertyMapException newUninitializedException() {
        return new InspectionCompanion.UninitializedPropertyMapException();
    }

    /**
     * Empty, like doNothing; calling it has no effect.
     */
    public static void noOp() {
    }

    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        // Releases focus held through that specific request object.
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    public static void walkTree(Path path, Set set, int maxDepth, FileVisitor fileVisitor) throws IOException {
        // maxDepth limits how far the walk descends; 0 visits only the starting path.
        Files.walkFileTree(path, set, maxDepth, fileVisitor);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder) {
        // The job will not run while device storage is low.
        builder.setRequiresStorageNotLow(true);
    }
}
