/*
 * Static one-call wrappers around newer Android platform methods for notification actions and
 * builders, track change events, log session ids, outcome receivers and attached surface controls.
 * Each wrapper passes its arguments straight to the given object. Only isNoneSessionId and
 * toOutcomeReceiver return a value.
 */
package unnamed;

import android.app.Notification;
import android.media.metrics.LogSessionId;
import android.media.metrics.TrackChangeEvent;
import android.os.OutcomeReceiver;
import android.view.AttachedSurfaceControl;
import android.view.SurfaceControl;

/** Static wrappers around newer platform APIs. */
public abstract class PlatformApiHelpers {

  public static void setActionAuthenticationRequired(
      Notification.Action.Builder builder, boolean authenticationRequired) {
    builder.setAuthenticationRequired(authenticationRequired);
  }

  public static void setTrackChangeReason(TrackChangeEvent.Builder builder, int reason) {
    builder.setTrackChangeReason(reason);
  }

  public static void setTrackStateOn(TrackChangeEvent.Builder builder) {
    // Always sets TRACK_STATE_ON; PlaybackEventBuilders.setTrackStateOff sets the opposite state.
    builder.setTrackState(TrackChangeEvent.TRACK_STATE_ON);
  }

  public static void setServiceForegroundBehavior(Notification.Builder builder, int behavior) {
    builder.setForegroundServiceBehavior(behavior);
  }

  public static boolean isNoneSessionId(LogSessionId logSessionId) {
    // Uses equals against the platform's LOG_SESSION_ID_NONE constant, so an equal but distinct id
    // instance also counts as none.
    return logSessionId.equals(LogSessionId.LOG_SESSION_ID_NONE);
  }

  public static OutcomeReceiver toOutcomeReceiver(Object callback) {
    // Only a cast: a callback that is not an OutcomeReceiver throws ClassCastException here.
    return (OutcomeReceiver) callback;
  }

  public static void applyTransactionOnDrawing(AttachedSurfaceControl attachedSurfaceControl,
      SurfaceControl.Transaction transaction) {
    attachedSurfaceControl.applyTransactionOnDraw(transaction);
  }
}
