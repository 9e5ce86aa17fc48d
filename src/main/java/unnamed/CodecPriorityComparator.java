/*
 * Orders codec entries by the class of their codec: PrimaryCodec and SecondaryCodec rank 0,
 * MediaCodec ranks 2 and any other class ranks 1, so an ascending sort puts the primary and
 * secondary ones first and MediaCodec last. For example, a MediaCodec entry compared with a
 * PrimaryCodec entry gives 2 - 0 = 2.
 */
package unnamed;

import android.media.MediaCodec;

import java.util.Comparator;

public final class CodecPriorityComparator implements Comparator {
   @Override
   public final int compare(Object first, Object second) {
      Class firstClass = ((CodecEntry)first).info.codecClass;
      byte secondPriority = 0;
      byte firstPriority;
      if (firstClass == MediaCodec.class) {
         firstPriority = 2;
      } else if (firstClass != PrimaryCodec.class && firstClass != SecondaryCodec.class) {
         firstPriority = 1;
      } else {
         firstPriority = 0;
      }

      CodecInfo secondInfo = ((CodecEntry)second).info;
      Class secondClass = secondInfo.codecClass;
      if (secondClass == MediaCodec.class) {
         secondPriority = 2;
      } else if (secondClass != PrimaryCodec.class && secondClass != SecondaryCodec.class) {
         secondPriority = 1;
      }

      return firstPriority - secondPriority;
   }
}
