/*
 * Builds a binary bitmap from an image source, flipping toggle on each wrapStream call so
 * successive calls alternate between thresholding the inverted and the plain source.
 */
package unnamed;

/**
 * Alternates between the inverted and the plain image source on successive calls.
 */
public final class AlternatingWrapper extends SubscriptionCollector {
   /**
    * Starts false, so the first call uses the plain source.
    */
   public boolean toggle;

      public AlternatingWrapper(MultiFormatBarcodeDecoder reader) {
         super(reader);
      }

      @Override
      public final BinaryBitmap wrapStream(ImageSource source) {
         if(toggle) {
            toggle = false;
            return new BinaryBitmap(new ThresholdBinarizer(new InvertedFrameSource(source)));
         } else {
            toggle = true;
            return new BinaryBitmap(new ThresholdBinarizer(source));
         }
      }
   }
