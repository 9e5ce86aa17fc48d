/*
 * Immutable holder of a width, a height and a float ratio, stored exactly as passed.
 */
package unnamed;

public final class SizeInfo {
   public final int width;
   public final float ratio;
   public final int height;

   public SizeInfo(int width, float ratio, int height) {
      super();
      this.ratio = ratio;
      this.width = width;
      this.height = height;
   }
}
