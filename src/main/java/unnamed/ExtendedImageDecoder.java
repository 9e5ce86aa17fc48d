/*
 * Adjusts image decode options from an orientation that ImageParser reads out of the buffer, using
 * the stored chunk list and BufferPool.
 */
package unnamed;

import android.graphics.Paint;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class ExtendedImageDecoder {
   public final ArrayList chunks;
   public final BufferPool reader;

   public ExtendedImageDecoder(ArrayList chunks, BufferPool reader) {
      this.chunks = chunks;
      this.reader = reader;
   }

   public final DecodeOptions applyAlphaHint(ByteBuffer buffer, DecodeOptions options) throws IOException {
      ArrayList parsers = this.chunks;
      // An empty chunk list or a null pool skips parsing, and the caller's options come back
      // untouched.
      if (!parsers.isEmpty()) {
         BufferPool pool = this.reader;
         if (pool != null) {
            int orientation = ImageParser.getOrientation(pool, buffer, parsers);
            Paint unusedPaint = PaintDefaults.DEFAULT_PAINT;
            // Only values 2 through 8 produce new options; 1, 0 or any other value falls through
            // to the unchanged input.
            switch (orientation) {
               case 2:
               case 3:
               case 4:
               case 5:
               case 6:
               case 7:
               case 8:
                  // Copy the options and flag the orientation as handled.
                  DecodeOptions updated = new DecodeOptions();
                  OptionMap source = options.values;
                  OptionMap target = updated.values;
                  // Copying into a fresh DecodeOptions leaves the caller's options unmodified;
                  // only the returned object carries the flag.
                  target.putAll(source);
                  target.put(DecodeFlags.ORIENTATION_APPLIED, Boolean.TRUE);
                  return updated;
               default:
                  break;
            }
         }
      }
      return options;
   }
}
