/*
 * Holds a buffer, a nowrap flag, and an Inflater and output sink that both start out null. close
 * closes the sink if one is set and then clears both references, but leaves the buffer untouched.
 */
package unnamed;

import java.io.Closeable;
import java.util.zip.Inflater;

public final class InflaterSource implements Closeable {
    public final Buffer2 buffer;
    public Inflater inflater;
    public final boolean nowrap;
    public ClosableSink output;

    public InflaterSource(boolean z) {
        this.nowrap = z;
        this.buffer = new Buffer2();
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public final void close() {
        ClosableSink closableSink = this.output;
        if (closableSink != null) {
            closableSink.close();
        }
        // Because the fields are nulled, a second close finds output null and closes nothing.
        this.output = null;
        this.inflater = null;
    }
}
