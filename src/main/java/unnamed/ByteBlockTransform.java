/*
 * Functional callback that takes two ints and a byte array and returns bytes.
 */
package unnamed;

@FunctionalInterface
public interface ByteBlockTransform {

    byte[] transform(int n, int pos, byte[] blocks);

}
