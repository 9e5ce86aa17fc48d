/*
 * Media3 MediaCodecSelector that passes the MIME type and the secure and tunneling flags unchanged
 * to the interface's static a method and returns its decoder list.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import java.util.List;

public final class DecoderInfosSelector implements MediaCodecSelector {
    @Override
    public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) {
        return MediaCodecSelector.a(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
    }
}
