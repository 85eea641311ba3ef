/*
 * Static pass-throughs to Android framework calls used around the player: picture-in-picture
 * parameters and entry, remote actions, audio focus, view focus restore, and one java.nio ACL
 * entry setter. Each non-empty method forwards its arguments to a single framework call or
 * constructor and keeps no state.
 */
package unnamed;

import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.app.RemoteAction;
import android.graphics.drawable.Icon;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.util.Rational;
import android.view.View;

import com.valterel.code.PlayerActivity;

import java.nio.file.attribute.AclEntry;
import java.nio.file.attribute.AclEntryType;
import java.util.ArrayList;

public abstract class MediaApiHelper {
    public static AclEntry.Builder allowAclEntry(AclEntry.Builder builder) {
        // ALLOW makes the entry grant the permissions it lists instead of denying them.
        return builder.setType(AclEntryType.ALLOW);
    }

    public static RemoteAction createRemoteAction(Icon icon, String title, String contentDescription, PendingIntent pendingIntent) {
        RemoteAction remoteAction;
        remoteAction = new RemoteAction(icon, title, contentDescription, pendingIntent);
        return remoteAction;
    }

    public static void enterPipMode(PlayerActivity playerActivity, PictureInPictureParams pictureInPictureParams) {
        playerActivity.enterPictureInPictureMode(pictureInPictureParams);
    }

    public static AudioFocusRequest.Builder newAudioFocusRequestBuilder() {
        // Gain type 1 is AudioManager.AUDIOFOCUS_GAIN, a request for lasting, full focus.
        return new AudioFocusRequest.Builder(1);
    }

    public static PictureInPictureParams.Builder newPipParamsBuilder() {
        return new PictureInPictureParams.Builder();
    }

    public static void noOp() {
    }

    public static void noOpCompat() {
    }

    public static void requestAudioFocus(AudioManager audioManager, AudioFocusRequest audioFocusRequest) {
        // The result of requestAudioFocus is not returned, so callers cannot see whether focus was
        // granted.
        audioManager.requestAudioFocus(audioFocusRequest);
    }

    public static void restoreDefaultFocus(View view) {
        view.restoreDefaultFocus();
    }

    public static void setPipActions(PictureInPictureParams.Builder builder, ArrayList arrayList) {
        builder.setActions(arrayList);
    }

    public static void setPipAspectRatio(PictureInPictureParams.Builder builder, Rational rational) {
        builder.setAspectRatio(rational);
    }
}
