/*
 * AutoCloseable adapter whose close closes the delegate held by the wrapped SegmentHolder, so it
 * can be used in try-with-resources.
 */
package unnamed;

import java.io.IOException;

public final class CloseableWrapper implements AutoCloseable {
    public final SegmentHolder source;

    public CloseableWrapper(SegmentHolder source) {
        this.source = source;
    }

    @Override
    public void close() throws IOException {
        source.delegate.close();
    }
}
