/*
 * Wraps a MediaStoreOptionsSpec, also handing it to OptionsBase, and takes equality, hash and text
 * from it; two wrappers are equal exactly when their specs are equal.
 */
package unnamed;

import android.content.ContentValues;

public final class MediaStoreOptionsWrapper extends OptionsBase {
   /**
    * One shared empty ContentValues instance.
    */
   public static final ContentValues EMPTY_VALUES = new ContentValues();
   public final MediaStoreOptionsSpec options;

   public MediaStoreOptionsWrapper(MediaStoreOptionsSpec options) {
      super(options);
      this.options = options;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof MediaStoreOptionsWrapper)) {
         return false;
      } else {
         return this.options.equals(((MediaStoreOptionsWrapper)other).options);
      }
   }

   @Override
   public final int hashCode() {
      return this.options.hashCode();
   }

   @Override
   public final String toString() {
      // Only the first occurrence is renamed, e.g. "MediaStoreOutputOptionsInternal{...}" becomes
      // "MediaStoreOutputOptions{...}".
      return this.options.toString().replaceFirst("MediaStoreOutputOptionsInternal", "MediaStoreOutputOptions");
   }
}
