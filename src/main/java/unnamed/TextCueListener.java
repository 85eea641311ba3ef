/*
 * Receives subtitle cues in both TextOutput forms. A CueGroup goes to helper lI on
 * DefaultRendererCapabilitiesList.Factory, while a raw list goes to TextOutputHelper.handleCues
 * together with this listener.
 */
package unnamed;

import androidx.media3.common.text.CueGroup;
import androidx.media3.exoplayer.DefaultRendererCapabilitiesList;
import androidx.media3.exoplayer.text.TextOutput;

import java.util.List;

public final class TextCueListener implements TextOutput {
    @Override
    public final void onCues(CueGroup cueGroup) {
        DefaultRendererCapabilitiesList.Factory.lI(cueGroup);
    }

    @Override
    public final void onCues(List cues) {
        TextOutputHelper.handleCues(this, cues);
    }
}
