/*
 * Decodes the collected bytes as text using the charset held by a LineReader, dropping one
 * trailing carriage return.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public final class CharsetAwareByteStream extends ByteArrayOutputStream {
    public final LineReader charsetHolder;

    public CharsetAwareByteStream(LineReader lineReader, int i) {
        super(i);
        this.charsetHolder = lineReader;
    }

    @Override // java.io.ByteArrayOutputStream
    public final String toString() {
        int i = this.count;
        if (i > 0) {
            byte[] bArr = this.buf;
            int i2 = i - 1;
            // Byte 13 is a carriage return and only the last byte is checked, so "ab\r" (count 3)
            // decodes as "ab" while "ab\r\r" keeps one.
            if (bArr[i2] == 13) {
                i = i2;
            }
        }
        try {
            return new String(this.buf, 0, i, this.charsetHolder.charset.name());
        } catch (UnsupportedEncodingException e) {
            AppLog.log(e);
            return null;
        }
    }
}
