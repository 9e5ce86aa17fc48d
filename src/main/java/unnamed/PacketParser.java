/*
 * Reads a 33-bit value from a header at offset i. It returns the fixed sentinel when fewer bytes
 * remain than needed, the header field does not equal i2, or a required flag is clear.
 */
package unnamed;

public abstract class PacketParser {
    public static long parseSensorId(ByteReader byteReader, int i, int i2) {
        byteReader.setPosition(i);
        if (byteReader.bytesLeft() >= 5) {
            int header = byteReader.readInt();
            if ((8388608 & header) == 0 && (header & 2096896) >> 8 == i2 && (header & 32) != 0 && byteReader.readUnsignedByte() >= 7 && byteReader.bytesLeft() >= 7 && (byteReader.readUnsignedByte() & 16) == 16) {
                byte[] bArr = new byte[6];
                byteReader.readBytes(0, 6, bArr);
                // Four full bytes plus the top bit of the fifth give 33 bits. For example, bytes
                // 0, 0, 0, 1, 0x80 yield 3.
                return (bArr[0] & 255L) << 25 | (bArr[1] & 255L) << 17 | (bArr[2] & 255L) << 9 | (bArr[3] & 255L) << 1 | ((bArr[4] & 255L) >> 7);
            }
        }
        return -9223372036854775807L;
    }
}
