package unnamed;

import android.app.job.JobInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;

import java.io.IOException;
import java.nio.file.FileVisitor;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;

public abstract class PlatformHelper {
    /**
     * Empty on purpose, for callers that need a callable with no effect.
     */
    public static void noOp() {
    }

    /**
     * Pass the same request that was used to gain focus.
     */
    public static void abandonAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        audioManager.abandonAudioFocusRequest(audioFocusRequest);
    }

    /**
     * A maxDepth of 0 visits only the start path.
     */
    public static void walkTree(Path path, Set set, int maxDepth, FileVisitor fileVisitor) throws IOException {
        Files.walkFileTree(path, set, maxDepth, fileVisitor);
    }

    public static void requireStorageNotLow(JobInfo.Builder builder) {
        // The job will not run while device storage is low.
        builder.setRequiresStorageNotLow(true);
    }
}
