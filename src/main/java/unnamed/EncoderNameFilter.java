/*
 * Predicate over MediaCodecInfo values that delegates to EncoderSelector.a with the stored encoder
 * name; apply casts its argument, so any other type throws ClassCastException.
 */
package unnamed;

import android.media.MediaCodecInfo;

import androidx.media3.transformer.EncoderSelector;

public final class EncoderNameFilter implements GuavaPredicate {
   public final String encoderName;

   public EncoderNameFilter(String encoderName) {
      this.encoderName = encoderName;
   }

   @Override
   public final boolean apply(Object codecInfo) {
      return EncoderSelector.a((MediaCodecInfo)codecInfo, this.encoderName);
   }
}
