package unnamed;

import java.io.IOException;

public abstract class VarintWriter
{
    /**
     * Writes a varint representation of the given value.
     */
    public static void writeVarint(long value, ads_mobile_sdk.bf4 sink, boolean zigzag
        )
        throws IOException {
        final long[] parts = {1820432110L, 151129261L, 1791351105L, 1192924604L, 1591531856L, 3003098259L, 80869451L,
                1708403454L, 615419962L};
        final long seed = parts[0];
        // Evaluates to 0x7F, the seven value bits of one varint byte.
        final long mask = (~seed & parts[1] | parts[2]) + (seed & parts[3] | parts[4]) - parts[5] + parts[6] ^ parts[7] % parts[8];
        final int shift = IntMixer.mix(710910072, 1156076294, -1625799499, 846667123) ^ 0x2a6cc24;
        if (zigzag) {
            // Zigzag keeps small magnitudes short: -1 becomes 1, 1 becomes 2, -2 becomes 3.
            value = value << 1 ^ value >> 63;
        }
        int count = 1;
        for (; ; ) {
            final long group = value & mask;
            value = value >>> 7;
            // Without zigzag a negative value needs ten bytes, since >>> leaves nonzero bits until
            // all 64 are consumed.
            final boolean writeNext = value != 0L || count < 0;
            int data = (int) group;
            if (writeNext) {
                data = (data | 0x80) << shift >> shift;
            }
            final byte byteToWrite = (byte) data;

            // One byte per 7-bit group, low group first; 300 gives groups 44 then 2, only 44
            // flagged with 0x80.
            sink.a.write(byteToWrite);

            if (!writeNext) {
                return;
            }
            count++;
        }
    }

    /**
     * Wraps the given long value.
     *
     * @param value to store.
     * @return the wrapped value.
     */
    public static ads_mobile_sdk.cf4 wrapLong(final long value) {
        return ads_mobile_sdk.cf4.a(new ads_mobile_sdk.me4(value));
    }
}
