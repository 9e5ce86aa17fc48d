/*
 * Output stream wrapper that writes ints and shorts byte by byte in a selectable byte order,
 * defaulting to big-endian, and passes byte arrays straight through.
 */
package unnamed;

import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteOrder;

public final class EndianOutputStream extends FilterOutputStream {
    public final OutputStream out;
    /**
     * The byte order can be changed between writes. If it is set to null, writeInt and writeShort
     * match neither branch and write nothing.
     */
    public ByteOrder byteOrder;

    public EndianOutputStream(OutputStream out) {
        super(out);
        this.out = out;
        this.byteOrder = ByteOrder.BIG_ENDIAN;
    }

    public final void writeInt(int value) throws IOException {
        ByteOrder current = this.byteOrder;
        ByteOrder little = ByteOrder.LITTLE_ENDIAN;
        OutputStream stream = this.out;
        // Little-endian writes the lowest byte first, so writeInt(0x01020304) writes 04 03 02 01,
        // while big-endian writes 01 02 03 04.
        if (current == little) {
            stream.write(value & 0xFF);
            stream.write(value >>> 8 & 0xFF);
            stream.write(value >>> 16 & 0xFF);
            stream.write(value >>> 24 & 0xFF);
            return;
        }
        if (current == ByteOrder.BIG_ENDIAN) {
            stream.write(value >>> 24 & 0xFF);
            stream.write(value >>> 16 & 0xFF);
            stream.write(value >>> 8 & 0xFF);
            stream.write(value & 0xFF);
        }
    }

    public final void writeShort(short value) throws IOException {
        ByteOrder current = this.byteOrder;
        ByteOrder little = ByteOrder.LITTLE_ENDIAN;
        OutputStream stream = this.out;
        // A short is written as its two low bytes, low byte first in little-endian order and high
        // byte first in big-endian order.
        if (current == little) {
            stream.write(value & 0xFF);
            stream.write(value >>> 8 & 0xFF);
            return;
        }
        if (current == ByteOrder.BIG_ENDIAN) {
            stream.write(value >>> 8 & 0xFF);
            stream.write(value & 0xFF);
        }
    }

    /**
     * Both array writes go directly to the wrapped stream instead of through FilterOutputStream,
     * which would otherwise write one byte at a time.
     */
    @Override
    public final void write(byte[] bytes) throws IOException {
        this.out.write(bytes);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        this.out.write(bytes, offset, length);
    }
}
