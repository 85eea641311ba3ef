/*
 * Single-call helpers over Android and NIO: a job service binder, temporary files and directories
 * with caller-chosen attributes, owner-only POSIX permission sets, receiver registration, and a
 * low-importance notification channel.
 */
package unnamed;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import androidx.core.app.JobIntentService;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;
import java.nio.file.attribute.PosixFilePermissions;
import java.util.Set;

public abstract class SystemHelpers {
  public static IBinder getServiceBinder(JobIntentService.JobServiceEngineImpl service) {
    return service.getBinder();
  }

  public static Path createTempDirectory(Path dir, FileAttribute[] attrs) throws IOException {
    // A null prefix leaves the whole generated directory name to Files.
    return Files.createTempDirectory(dir, null, attrs);
  }

  public static Path createTempFile(Path dir, String prefix, FileAttribute[] attrs) throws IOException {
    // A null suffix makes Files use .tmp as the file suffix.
    return Files.createTempFile(dir, prefix, null, attrs);
  }

  public static Set ownerOnlyFilePermissions() {
    // rw------- is 0600, read and write for the owner only; the directory set below uses rwx------
    // (0700) so the owner can also enter it.
    return PosixFilePermissions.fromString("rw-------");
  }

  public static Intent registerReceiver(Context context, BroadcastReceiver receiver, IntentFilter filter) {
    // RECEIVER_NOT_EXPORTED stops broadcasts sent by other apps from reaching this receiver.
    return context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
  }

  public static NotificationChannel createNotificationChannel(String id, String name) {
    // IMPORTANCE_LOW posts notifications on this channel without sound.
    return new NotificationChannel(id, name, NotificationManager.IMPORTANCE_LOW);
  }

  public static Set ownerOnlyDirPermissions() {
    return PosixFilePermissions.fromString("rwx------");
  }

  public static void hideBadge(NotificationChannel channel) {
    channel.setShowBadge(false);
  }

}
