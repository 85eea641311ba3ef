/*
 * A plain holder with no logic of its own: all eight view fields are public and stay null until
 * other code assigns them.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

/** Menyimpan referensi view untuk satu item. */
public final class PlayerViewHolder {
    public ImageView logoImage;
    public TextView liveText;
    public TextView timeText;
    public TextView leagueText;
    public TextView homeNameText;
    public TextView awayNameText;
    public TextView statusText;
    public ProgressBar progressBar;
}
