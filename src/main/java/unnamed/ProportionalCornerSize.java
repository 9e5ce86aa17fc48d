/*
 * A material corner size set as a fraction of the shorter side of the shape's bounds; equals,
 * hashCode and toString all use that fraction.
 */
package unnamed;

import android.graphics.RectF;
import com.google.android.material.shape.CornerSize;

import java.util.Arrays;

public final class ProportionalCornerSize implements CornerSize {
   public final float size;

   public ProportionalCornerSize(float size) {
      this.size = size;
   }

   @Override
   public final float getCornerSize(RectF bounds) {
      // For example, a fraction of 0.25 on a 200 by 80 rectangle gives 80 * 0.25 = 20.
      return Math.min(bounds.width(), bounds.height()) * this.size;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ProportionalCornerSize)) {
         return false;
      } else {
         // The floats are compared with ==, so values that differ only by rounding count as
         // different.
         return this.size == ((ProportionalCornerSize)other).size;
      }
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{this.size});
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      // The int cast truncates the percentage, so a fraction of 0.255 gives 25 rather than 26.
      return StringConcat.build((int)(this.size * 100.0F), "%", builder);
   }
}
