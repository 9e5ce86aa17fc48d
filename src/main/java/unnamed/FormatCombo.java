/*
 * Immutable value pairing a container flag with optional video and audio MIME types; the
 * constructor rejects the case where both MIME types are null. equals, hashCode and toString all
 * use the same three fields, so two combos are equal exactly when the flag and both MIME strings
 * match.
 */
package unnamed;

public final class FormatCombo {
   public final String audioMime;
   public final boolean isContainer;
   public final String videoMime;

   public FormatCombo(int container, String videoMime, String audioMime) {
      // Any nonzero container value is stored as true, so container values 1 and 2 produce equal
      // combos.
      this.isContainer = container != 0;
      this.videoMime = videoMime;
      this.audioMime = audioMime;
      if (videoMime == null && audioMime == null) {
         // If fail returns, throw null raises NullPointerException, so construction never
         // completes with both tracks null.
         Preconditions2.fail("FormatCombo must have at least one valid track. Both videoMime and audioMime cannot be null.");
         throw null;
      }
   }

   @Override
   public final boolean equals(Object other) {
      boolean same = true;
      boolean result;
      if (this != other) {
         // The labelled block falls through to the shared true result only when all three fields
         // match; each mismatch returns false directly.
         matched: {
            if (other instanceof FormatCombo) {
               FormatCombo combo = (FormatCombo)other;
               if(isContainer == combo.isContainer) {
                  if (IntrinsicsKt.objectsEqual(this.videoMime, combo.videoMime)) {
                     if (IntrinsicsKt.objectsEqual(this.audioMime, combo.audioMime)) {
                        break matched;
                     }
                     result = false;
                     return result;
                  }

                  result = false;
                  return result;
               }
            }

            result = false;
            return result;
         }
      }

      result = same;
      return result;
   }

   @Override
   public final int hashCode() {
      byte none = 0;
      // Example: container true with both MIME types null gives (1·31 + 0)·31 + 0 = 961.
      int base = Integer.hashCode(isContainer ? 1 : 0) * 31;
      String mime = this.videoMime;
      int mimeHash;
      if (mime == null) {
         mimeHash = 0;
      } else {
         mimeHash = mime.hashCode();
      }

      int partial = (base + mimeHash) * 31;
      mime = this.audioMime;
      mimeHash = none;
      if (mime != null) {
         mimeHash = mime.hashCode();
      }

      return partial + mimeHash;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("FormatCombo(container=");
      // The flag is printed as 1 or 0, not as the int originally passed to the constructor.
      builder.append(isContainer ? 1 : 0);
      builder.append(", videoMime=");
      builder.append(this.videoMime);
      builder.append(", audioMime=");
      return BuilderStrings.finish(builder, this.audioMime, ")");
   }
}
