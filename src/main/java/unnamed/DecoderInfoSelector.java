/*
 * Passes every decoder lookup unchanged to MediaCodecSelector.a with the same MIME type and secure
 * and tunneling flags.
 */
package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;

import java.util.List;

public final class DecoderInfoSelector implements MediaCodecSelector {
   @Override
   public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder) {
       return MediaCodecSelector.a(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
   }
}
