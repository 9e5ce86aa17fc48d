/*
 * Single-method contract that maps two ints and a byte array to a byte array.
 */
package unnamed;

public interface ByteTransform {
    byte[] transform(int i, int i2, byte[] bArr);
}
