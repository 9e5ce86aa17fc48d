/*
 * Mutable holder of three ints and one Rational, which start at 0 and null.
 */
package unnamed;

import android.util.Rational;

public final class VideoParams {
    public int a;
    public Rational b;
    public int c;
    public int d;
}
