/*
 * One click listener shared by the player's control buttons, with the action code picking the
 * handler. Code 0 confirms through handleOk, 1 cycles the stored video scale, 2 acts as Back, 3
 * goes back only from the episode view, and 4 opens the channel list. Any other code builds an
 * audio and subtitle track picker from the VLC player. That picker is a scrollable dialog of
 * option rows, each bound to a runnable that receives the dialog, with focus posted to the
 * selected row or else the first row.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.galaxy8k.iptv.R;
import com.valterel.code.PlayerActivity;

import java.util.ArrayList;
import java.util.regex.Pattern;

import org.videolan.libvlc.MediaPlayer;

public final class PlayerControlsClickListener implements View.OnClickListener {
   public final int action;
   public final PlayerActivity activity;

   public PlayerControlsClickListener(final PlayerActivity activity, final int action) {
      this.action = action;
      this.activity = activity;
   }

   @Override
   public final void onClick(View v) {
      PlayerActivity activity = this.activity;
      switch (this.action) {
         case 0: {
            Pattern pattern = PlayerActivity.SEASON_PATTERN;
            activity.handleOk();
            return;
         }
         case 1: {
            Pattern pattern = PlayerActivity.SEASON_PATTERN;
            SharedPreferences prefs = AppState.prefs;
            // The scale index starts at 0 when preferences are absent, and the write below is then
            // skipped, so the cycle is not kept.
            int scale = 0;
            if (prefs != null) {
               scale = prefs.getInt("video_scale", 0);
            }
            scale++;
            int[] labels = PlayerActivity.SCALE_LABELS;
            // Wraps around the label table: with 3 labels, a stored 2 becomes 3 % 3 = 0, which is
            // the first scale again.
            int nextScale = scale % labels.length;
            SharedPreferences savePrefs = AppState.prefs;
            if (savePrefs != null) {
               savePrefs.edit().putInt("video_scale", nextScale).apply();
            }
            activity.applyVideoScale();
            activity.refreshControls();
            Toast.makeText(activity, activity.getString(labels[nextScale]), Toast.LENGTH_SHORT).show();
            // The snapshot is taken last, after the new scale is applied and the controls are
            // refreshed.
            activity.scaleSnapshot = activity.snapshotScale();
            return;
         }
         case 2: {
            Pattern pattern = PlayerActivity.SEASON_PATTERN;
            activity.onBackPressed();
            return;
         }
         case 3:
            // "Back to seasons" acts only in the episode view (viewMode 3); other views ignore the tap.
            if (activity.viewMode == 3) {
               activity.handleBack();
            }
            return;
         case 4: {
            Pattern pattern = PlayerActivity.SEASON_PATTERN;
            activity.openChannelList();
            return;
         }
         default:
            // The picker is built only for a nonzero playerEngine with a non-null VLC mediaPlayer;
            // otherwise the click does nothing.
            if (activity.playerEngine != 0) {
               MediaPlayer vlcPlayer = activity.mediaPlayer;
               if (vlcPlayer != null) {
                  ArrayList audioTracks;
                  ArrayList subtitleTracks;
                  int audioTrack;
                  int spuTrack;
                  // All four reads share one try block: if any of them throws, the click is
                  // dropped with no toast or dialog.
                  try {
                     audioTracks = PlayerActivity.toTrackList(vlcPlayer.getAudioTracks());
                     subtitleTracks = PlayerActivity.toTrackList(activity.mediaPlayer.getSpuTracks());
                     audioTrack = activity.mediaPlayer.getAudioTrack();
                     spuTrack = activity.mediaPlayer.getSpuTrack();
                  } catch (Exception e) {
                     return;
                  }
                  // A lone audio track with no subtitles leaves nothing to choose, so only a toast
                  // appears. For example, 1 audio and 0 subtitle tracks shows tracks_none, while 1
                  // audio and 1 subtitle opens the dialog with only the subtitle section.
                  if (audioTracks.size() <= 1 && subtitleTracks.isEmpty()) {
                     Toast.makeText(activity, activity.getString(R.string.tracks_none), Toast.LENGTH_SHORT).show();
                  } else {
                     float density = activity.getResources().getDisplayMetrics().density;
                     LinearLayout layout = new LinearLayout(activity);
                     layout.setOrientation(LinearLayout.VERTICAL);
                     // Padding and corner radius are both 18 dp in pixels; at density 2.0 that is
                     // 36, and the cast truncates it for the padding.
                     float radius = 18.0F * density;
                     int padding = (int) radius;
                     layout.setPadding(padding, padding, padding, padding);
                     GradientDrawable background = new GradientDrawable();
                     background.setColor(-266724834);
                     background.setCornerRadius(radius);
                     layout.setBackground(background);
                     ScrollView scrollView = new ScrollView(activity);
                     scrollView.addView(layout);
                     // The dialog is created before any row, so each selection runnable can be
                     // given the dialog it belongs to.
                     AlertDialog dialog = new AlertDialog.Builder(activity).setView(scrollView).create();
                     // [0] = first option, [1] = currently selected option
                     View[] focusTargets = new View[2];
                     // The audio section appears only with two or more tracks.
                     if (audioTracks.size() > 1) {
                        layout.addView(activity.createSectionHeader(activity.getString(R.string.tracks_audio), density));
                        int index = 0;
                        while (index < audioTracks.size()) {
                           MediaPlayer.TrackDescription track = (MediaPlayer.TrackDescription) audioTracks.get(index);
                           // The index is incremented before labelling, so fallback names count
                           // from 1: an unnamed third track gets track_n with 3.
                           index++;
                           String name = track.name;
                           String label;
                           // A null name and an all-space name both end up empty and fall back to
                           // the numbered label.
                           if (name == null) {
                              label = "";
                           } else {
                              label = name.trim();
                           }
                           if (label.isEmpty()) {
                              label = activity.getString(R.string.track_n, index);
                           }
                           TextView option = activity.createTrackOption(label, track.id == audioTrack, density,
                                 new TrackSelectionRunnable(activity, track, dialog, 0));
                           layout.addView(option);
                           if (focusTargets[0] == null) {
                              focusTargets[0] = option;
                           }
                           // The first row whose id matches the current audio track becomes the
                           // focus choice; later matches are ignored.
                           if (track.id == audioTrack && focusTargets[1] == null) {
                              focusTargets[1] = option;
                           }
                        }
                     }
                     if (!subtitleTracks.isEmpty()) {
                        layout.addView(activity.createSectionHeader(activity.getString(R.string.tracks_subs), density));
                        // The Off row counts as selected when spuTrack is negative. It runs a
                        // MultiTaskRunnable2 with code 1 instead of a track selection.
                        TextView offOption = activity.createTrackOption(activity.getString(R.string.tracks_off), spuTrack < 0, density,
                              new MultiTaskRunnable2(1, activity, dialog));
                        layout.addView(offOption);
                        // Off can become the first row only when the audio section was skipped.
                        if (focusTargets[0] == null) {
                           focusTargets[0] = offOption;
                        }
                        if (spuTrack < 0 && focusTargets[1] == null) {
                           focusTargets[1] = offOption;
                        }
                        // Subtitle fallback numbering restarts at 1, and the Off row is not
                        // counted.
                        int index = 0;
                        while (index < subtitleTracks.size()) {
                           MediaPlayer.TrackDescription track = (MediaPlayer.TrackDescription) subtitleTracks.get(index);
                           index++;
                           String name = track.name;
                           String label;
                           if (name == null) {
                              label = "";
                           } else {
                              label = name.trim();
                           }
                           if (label.isEmpty()) {
                              label = activity.getString(R.string.track_n, index);
                           }
                           TextView option = activity.createTrackOption(label, track.id == spuTrack, density,
                                 new TrackSelectionRunnable(activity, track, dialog, 1));
                           layout.addView(option);
                           // No first-row check is needed here, because the Off row has already
                           // filled focusTargets[0] if it was empty.
                           if (track.id == spuTrack && focusTargets[1] == null) {
                              focusTargets[1] = option;
                           }
                        }
                     }
                     // The window background is cleared after show(), and only when a window
                     // exists, leaving the rounded layout as the visible panel.
                     dialog.show();
                     if (dialog.getWindow() != null) {
                        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
                     }
                     // Focus goes to the selected row, else the first row. post queues the request
                     // on the view instead of running it inside this click.
                     View focusTarget = focusTargets[1];
                     if (focusTarget == null) {
                        focusTarget = focusTargets[0];
                     }
                     if (focusTarget != null) {
                        focusTarget.post(new FocusRunnable(focusTarget, 1));
                     }
                  }
               }
            }
            return;
      }
   }
}
