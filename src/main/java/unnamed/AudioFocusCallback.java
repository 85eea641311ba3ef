package unnamed;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import com.valterel.code.PlayerActivity;

/**
 * The player's audio focus listener. Each change is handed to ChannelSelectTask kind 3 on the
 * main thread, which mutes or pauses on a transient loss and restores on a gain.
 */
public final class AudioFocusCallback implements AudioManager.OnAudioFocusChangeListener {
    public final PlayerActivity activity;
    public final int kind;
    public final Handler handler = new Handler(Looper.getMainLooper());

    public AudioFocusCallback(PlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public final void onAudioFocusChange(int focusChange) {
        handler.post(new ChannelSelectTask(activity, focusChange, 3));
    }
}
