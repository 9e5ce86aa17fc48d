/*
 * Copies length bytes of payload, starting at offset, into a new array.
 */
package unnamed;

import java.util.Arrays;

public final class ByteRangeCopier3 implements ByteRangeCopyInterface {
    @Override
    public byte[] copyRange(int offset, int length, byte[] payload) {
        return Arrays.copyOfRange(payload, offset, offset + length);
    }
}
