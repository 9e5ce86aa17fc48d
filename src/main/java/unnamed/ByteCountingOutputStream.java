/*
 * OutputStream that discards the data and only adds up the bytes written in the public count
 * field.
 */
package unnamed;

import java.io.OutputStream;

public final class ByteCountingOutputStream extends OutputStream {

    public long count;

    @Override
    public final void write(byte[] bytes, int offset, int length) {

        int arrayLength = bytes.length;
        // Range check on offset and length. The offset + length < 0 test catches int overflow:
        // offset 1 with length Integer.MAX_VALUE wraps negative and would pass the previous test.
        if ((offset < 0) || (offset > arrayLength) || (length < 0) || (offset + length > arrayLength) || (offset + length < 0)) {

            IndexThrower.throwIndexOutOfBounds();
            return;
        }
        this.count += length;
    }

    @Override
    public final void write(byte[] b) {

        count += b.length;
    }

    @Override
    public final void write(int b) {
        count += 1;
    }
}
