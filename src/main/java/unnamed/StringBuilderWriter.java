/*
 * Writer that appends everything written to it into one caller-supplied StringBuilder; close and
 * flush do nothing, so the builder stays usable afterwards.
 */
package unnamed;

import java.io.IOException;
import java.io.Writer;
import java.util.Objects;

public final class StringBuilderWriter extends Writer {
    public final StringBuilder builder;
    public final CharArraySequence charBuffer = new CharArraySequence();

    public StringBuilderWriter(StringBuilder sb) {
        this.builder = sb;
    }

    @Override // java.io.Writer
    public final Writer append(CharSequence charSequence) throws IOException {
        this.builder.append(charSequence);
        return this;
    }

    @Override // java.io.Writer, java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
    }

    @Override // java.io.Writer, java.io.Flushable
    public final void flush() {
    }

    @Override // java.io.Writer
    public final void write(char[] chars, int offset, int count) throws IOException {
        // Char arrays go through one reused CharArraySequence, re-pointed at each array with its
        // cachedString cleared, so one writer suits one thread at a time.
        CharArraySequence charArraySequence = this.charBuffer;
        charArraySequence.chars = chars;
        charArraySequence.cachedString = null;
        // Writer passes a count but StringBuilder expects an end index: offset 2 with count 3
        // appends the range [2, 5).
        this.builder.append(charArraySequence, offset, count + offset);
    }

    @Override // java.io.Writer
    public final Writer append(CharSequence charSequence, int start, int end) throws IOException {
        this.builder.append(charSequence, start, end);
        return this;
    }

    @Override // java.io.Writer
    public final void write(String str, int offset, int count) throws IOException {
        Objects.requireNonNull(str);
        // A null string fails here with NullPointerException; the count is converted to an end
        // index as above.
        this.builder.append(str, offset, count + offset);
    }

    @Override // java.io.Writer
    public final void write(int c) throws IOException {
        // Only the low 16 bits of c are kept as the char.
        this.builder.append((char) c);
    }
}
