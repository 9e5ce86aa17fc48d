package unnamed;

import androidx.media3.exoplayer.mediacodec.MediaCodecSelector;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import java.util.List;

public final class MediaCodecDecoderSelector implements MediaCodecSelector {
   @Override
   public final List getDecoderInfos(String mimeType, boolean requiresSecureDecoder, boolean requiresTunnelingDecoder)
         throws MediaCodecUtil.DecoderQueryException {
      // Returns every decoder MediaCodecUtil lists for the type, in its order, with no extra
      // filtering.
      return MediaCodecUtil.getDecoderInfos(mimeType, requiresSecureDecoder, requiresTunnelingDecoder);
   }
}
