package unnamed;

public abstract class IndexMath {
    public static int computeIndex(int i, int i2, int i3, int i4) {
        // Example: (5 - 2) * 10 + 3 = 33. No overflow check is made.
        return ((i - i2) * i3) + i4;
    }
}
