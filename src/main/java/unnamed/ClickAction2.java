/*
 * Click listener whose mode, set at construction, decides how its two untyped fields are read.
 * Mode 0 treats them as a dialog holder and an optional follow-up Runnable. Mode 1 treats them as
 * an activity and a playback progress state, and uses them to open the player. Any other mode
 * ignores the click.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.valterel.code.HomeActivity;
import com.valterel.code.PlayerActivity;

public final class ClickAction2 implements View.OnClickListener {
    /**
     * Both fields are cast only when clicked, so a wrong type shows up as ClassCastException at
     * click time.
     */
    public final Object first;
    public final Object second;
    public final int mode;

    public ClickAction2(int mode, Object first, Object second) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            // The dialog is dismissed before the follow-up runs. A null second field means the
            // click only closes the dialog.
            case 0:
                ((ProgressDialogHolder) this.first).dialog.dismiss();
                Runnable runnable = (Runnable) this.second;
                if (runnable != null) {
                    runnable.run();
                    return;
                }
                return;
            case 1:
                int startIndex = HomeActivity.startIndex;
                Activity homeActivity = (Activity) this.first;
                // getClass() makes a null activity fail here with NullPointerException before any
                // Intent is built.
                homeActivity.getClass();
                // Opens the player in history mode. The progress state's status goes in as
                // INITIAL_MODE and its channelId as INITIAL_HISTORY_CHN_ID.
                Intent intent = new Intent(homeActivity, PlayerActivity.class);
                PlaybackProgressState playbackProgressState = (PlaybackProgressState) this.second;
                intent.putExtra("INITIAL_MODE", playbackProgressState.type);
                intent.putExtra("INITIAL_HISTORY", true);
                intent.putExtra("INITIAL_HISTORY_CHN_ID", playbackProgressState.channelId);
                homeActivity.startActivity(intent);
                return;
        }
    }
}
