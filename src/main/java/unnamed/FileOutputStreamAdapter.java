/*
 * Wraps a FileOutputStream so every write and flush passes straight through, while closing the
 * adapter leaves the wrapped stream open.
 */
package unnamed;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public final class FileOutputStreamAdapter extends OutputStream {
    public final FileOutputStream stream;

    public FileOutputStreamAdapter(FileOutputStream stream) {
        this.stream = stream;
    }

    /**
     * Does nothing, so whoever created the FileOutputStream must close it themselves.
     */
    @Override
    public final void close() {
    }

    @Override
    public final void flush() throws IOException {
        this.stream.flush();
    }

    @Override
    public final void write(byte[] bytes) throws IOException {
        // getClass throws NullPointerException for a null array before anything is written.
        bytes.getClass();
        this.stream.write(bytes);
    }

    @Override
    public final void write(int value) throws IOException {
        this.stream.write(value);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        bytes.getClass();
        this.stream.write(bytes, offset, length);
    }
}
