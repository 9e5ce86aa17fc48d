/*
 * Decodes an Aztec symbol from a binary bitmap. It locates the symbol on the bitmap's black matrix
 * with AztecDetector, decodes that detection with AztecDecoder, reports each detected point to an
 * optional callback taken from the hints, and wraps the text, raw bytes, points and any byte
 * segments or error-correction level in a DecodeResult. Detection is tried unmirrored first and
 * mirrored second. The reader keeps no state between calls, so reset has nothing to do.
 */
package unnamed;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.aztec.AztecDetectorResult;
import java.util.ArrayList;
import java.util.EnumMap;

public final class AztecReader implements Reader2 {
   public final void reset() {
   }

   /**
    * Declares no checked exceptions, yet NotFoundException and FormatException from either attempt
    * reach the caller unwrapped through sneakyThrow.
    */
   public final DecodeResult decode(BinaryBitmap image, EnumMap hints) {
      try {
         AztecDetector detector = new AztecDetector(image.getBlackMatrix());
         AztecResult result = null;
         Vector2[] points = null;
         NotFoundException notFound;
         FormatException formatError;
         try {
            AztecDetectorResult detected = detector.detect(false);
            points = detected.points;
            result = new AztecDecoder().decode(detected);
            formatError = null;
            notFound = null;
         } catch (NotFoundException e) {
            notFound = e;
            formatError = null;
         } catch (FormatException e) {
            formatError = e;
            notFound = null;
         }

         // Retry with the mirrored detection before giving up.
         if(result == null) {
            try {
               AztecDetectorResult detected = detector.detect(true);
               points = detected.points;
               result = new AztecDecoder().decode(detected);
            } catch (NotFoundException | FormatException e) {
               // When the mirrored retry also fails, the first attempt's exception is rethrown in
               // preference to the retry's own. The retry's exception is thrown only if the first
               // attempt recorded none.
               if(notFound != null) {
                  throw notFound;
               }
               if(formatError != null) {
                  throw formatError;
               }
               throw e;
            }
         }

         if(hints != null) {
            EventListener callback = (EventListener)hints.get(DecodeHintType.NEED_RESULT_POINT_CALLBACK);
            if(callback != null) {
               // points comes from the same detection whose decode produced result.
               int count = points.length;
               for(int i = 0; i < count; ++i) {
                  callback.onEvent(points[i]);
               }
            }
         }

         String text = result.text;
         byte[] rawBytes = result.rawBytes;
         System.currentTimeMillis();
         BarcodeFormat format = BarcodeFormat.AZTEC;
         DecodeResult decodeResult = new DecodeResult(text, rawBytes, points, format, 0);
         ArrayList byteSegments = result.byteSegments;
         if(byteSegments != null) {
            decodeResult.putMetadata(ResultMetadataType.BYTE_SEGMENTS, byteSegments);
         }

         String ecLevel = result.ecLevel;
         if(ecLevel != null) {
            decodeResult.putMetadata(ResultMetadataType.ERROR_CORRECTION_LEVEL, ecLevel);
         }

         return decodeResult;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The unchecked cast to the inferred type parameter lets a checked Throwable be thrown without
    * declaring it. The method never returns; its RuntimeException return type only lets callers
    * write throw in front of it.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
