/*
 * Thin static wrappers for building java.nio paths, creating file-system exceptions, writing bytes
 * to a file and constructing a NotificationChannel.
 */
package unnamed;

import android.app.NotificationChannel;

import java.io.IOException;
import java.nio.file.FileSystem;
import java.nio.file.FileSystemException;
import java.nio.file.FileSystemLoopException;
import java.nio.file.Files;
import java.nio.file.OpenOption;
import java.nio.file.Path;
import java.nio.file.Paths;

public abstract class FileHelper {
    public static Path getPathFrom(FileSystem fileSystem, String[] parts) { return fileSystem.getPath("", parts); }
    /**
     * Empty path segments are ignored, so the path is built from parts alone and is relative:
     * {"a","b"} gives a/b.
     */
    public static Path pathOf(String[] parts) { return Paths.get("", parts); }
    /**
     * Prefixes a parent step: {"a"} gives ../a.
     */
    public static Path parentPathOf(String[] parts) { return Paths.get("..", parts); }
    public static FileSystemLoopException newLoopException(String message) { return new FileSystemLoopException(message); }
    public static FileSystemException newDeleteFailedException() { return new FileSystemException("Failed to delete one or more files. See suppressed exceptions for details."); }
    /**
     * With an empty options array, Files.write creates the file or truncates an existing one
     * before writing.
     */
    public static void writeFile(Path path, byte[] data, OpenOption[] options) throws IOException { Files.write(path, data, options); }
    /**
     * Importance comes first here but last in the NotificationChannel constructor.
     */
    public static NotificationChannel newNotificationChannel(int importance, String id, String name) { return new NotificationChannel(id, name, importance); }
}
