/*
 * Builds and parses BER tag-length-value items. The constructor encodes tag, length and value into
 * one byte array and records where the value starts. read() decodes one item from a ByteBuffer and
 * passes it back through the constructor. The accessors return copies of the stored bytes.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Locale;

public final class BerTlv {
    public final int tag, valueOffset, valueLength;
    public final byte[] encoded;

    public BerTlv(int tag, byte[] value) {
        this.tag = tag;
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] tagBytes = BigInteger.valueOf(tag).toByteArray();
        // BigInteger adds a leading zero sign byte when the top bit is set, so 0x9F02 becomes 00
        // 9F 02; that byte is dropped.
        int tagOffset = tagBytes[0] == 0 ? 1 : 0;
        output.write(tagBytes, tagOffset, tagBytes.length - tagOffset);
        valueLength = value == null ? 0 : value.length;
        // Lengths under 128 take one byte; longer ones write 0x80 plus the byte count, then the
        // bytes, so 300 becomes 82 01 2C.
        if (valueLength < 128) {
            output.write(valueLength);
        } else {
            byte[] lengthBytes = BigInteger.valueOf(valueLength).toByteArray();
            int lengthOffset = lengthBytes[0] == 0 ? 1 : 0;
            output.write(lengthBytes.length - lengthOffset | 128);
            output.write(lengthBytes, lengthOffset, lengthBytes.length - lengthOffset);
        }
        valueOffset = output.size();
        if (value != null) output.write(value, 0, valueLength);
        encoded = output.toByteArray();
    }

    public byte[] getEncoded() { return Arrays.copyOf(encoded, encoded.length); }
    public byte[] getValue() { return Arrays.copyOfRange(encoded, valueOffset, valueOffset + valueLength); }

    public static BerTlv read(ByteBuffer input) {
        int tag = input.get() & 255;
        // Low five bits all set mark a multi-byte tag; bytes are appended while the last one read
        // has its high bit set.
        if ((tag & 31) == 31) {
            int nextByte = input.get() & 255;
            while (true) {
                tag = (tag << 8) | nextByte;
                if ((tag & 128) != 128) break;
                nextByte = input.get() & 255;
            }
        }
        int length = input.get() & 255;
        // 0x80 means indefinite length, which is rejected.
        if (length == 128) {
            Asn1Errors.fail("Indefinite length not supported");
            return null;
        }
        if (length > 128) {
            int bytes = length - 128;
            // At most four length bytes fit an int. A fourth byte with its top bit set yields a
            // negative length, which the check below catches.
            if (bytes > 4 || bytes > input.remaining()) throw new BufferUnderflowException();
            length = 0;
            for (int i = 0; i < bytes; i++) length = (length << 8) | (input.get() & 255);
        }
        if (length < 0 || length > input.remaining()) throw new BufferUnderflowException();
        byte[] value = new byte[length];
        input.get(value);
        return new BerTlv(tag, value);
    }

    @Override
    public String toString() {
        return String.format(Locale.ROOT, "Tlv(0x%x, %d, %s)",
            tag, valueLength, HexUtils.bytesToHex(0, getValue().length, getValue()));
    }
}
