/*
 * Request body with no content: writing only flushes the stream, so it can be replayed any number
 * of times, with length 0 and no type.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public final class EmptyStreamBody implements StreamableBody {
    @Override
    public final boolean isRepeatable() {
        return true;
    }

    @Override
    public final void writeTo(OutputStream outputStream) throws IOException {
        outputStream.flush();
    }

    @Override
    public final String getType() {
        return null;
    }

    @Override
    public final long getLength() {
        return 0L;
    }
}
