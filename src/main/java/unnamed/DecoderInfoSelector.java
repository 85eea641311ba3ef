/*
 * Lets a MediaCodecSelector be built with a plain decoder lookup or a software-ordered one. The
 * kind value fixed at construction picks which lookup every getDecoderInfos call uses.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class DecoderInfoSelector implements MediaCodecSelector {
    /**
     * 0 queries MediaCodecUtil directly. Every other value goes through DecoderInfoHelper, which
     * reorders the same kind of list.
     */
    public final int kind;

    @Override
    public final List getDecoderInfos(String str, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
        switch (this.kind) {
            case 0:
                return MediaCodecUtil.getDecoderInfos(str, requiresSecureDecoder, requiresTunnelingDecoder);
            default:
                return DecoderInfoHelper.getSoftwareFirstDecoderInfos(str, requiresSecureDecoder, requiresTunnelingDecoder);
        }
    }

    public DecoderInfoSelector(int i) {
        this.kind = i;
    }
}
