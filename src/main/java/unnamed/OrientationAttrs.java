/*
 * Holds a one-element array containing the platform orientation attribute id.
 */
package unnamed;

public abstract class OrientationAttrs {
  public static final int[] ORIENTATION_ATTR = { android.R.attr.orientation };
}
