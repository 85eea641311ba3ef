/*
 * Lists the decoders that the default MediaCodecSelector reports for a MIME type and
 * secure/tunneling needs, then returns them reordered by
 * MediaCodecUtil.getDecoderInfosSortedBySoftwareOnly.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public abstract class DecoderInfoHelper {
    public static List getSoftwareFirstDecoderInfos(String str, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
            throws MediaCodecUtil.DecoderQueryException {
        List decoderInfos;
        decoderInfos = MediaCodecSelector.DEFAULT.getDecoderInfos(str, requiresSecureDecoder, requiresTunnelingDecoder);
        return MediaCodecUtil.getDecoderInfosSortedBySoftwareOnly(decoderInfos);
    }
}
