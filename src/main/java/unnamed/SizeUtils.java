/*
 * Adds the three sizes to the encoded size of value.
 */
package unnamed;

public abstract class SizeUtils {
    public static int sumDimensions(int value, int size1, int size2, int size3) {
        return size1 + EncodedSize.of(value) + size2 + size3;
    }
}
