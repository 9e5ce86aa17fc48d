/*
 * Compares two Integers by their distance from center, giving -1, 0 or 1; equal distances fall
 * back to comparing the values.
 */
package unnamed;

public final class DistanceComparator implements CoroutineFunction {
    public final int center;

    public DistanceComparator(int center) {
        this.center = center;
    }

    @Override
    public Object invoke(Object a, Object b) {
        a = (Integer) a;
        b = (Integer) b;
        int sub = (Math.abs((Integer) a - this.center) - Math.abs((Integer) b - this.center));
        // With center 5, values 3 and 7 are both 2 away, so 3 sorts first.
        if (sub == 0) {
            sub = Integer.signum((Integer) a - (Integer) b);
        } else {
            sub = Integer.signum(sub);
        }
        return sub;
    }
}
