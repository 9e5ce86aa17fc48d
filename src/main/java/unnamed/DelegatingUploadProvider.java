/*
 * Chromium upload-body provider that passes every call, with its sink and buffer arguments,
 * straight to the wrapped provider and returns or throws whatever that provider does. Length,
 * reading, rewinding and closing therefore all follow the delegate, and the wrapper keeps no state
 * beyond the reference.
 */
package unnamed;

import java.io.IOException;
import java.nio.ByteBuffer;

import org.chromium.net.UploadDataProvider;
import org.chromium.net.UploadDataSink;

/**
 * UploadDataProvider wrapper that delegates to another provider.
 */
public final class DelegatingUploadProvider extends UploadDataProvider {

    public final UploadDataProvider delegate;

    public DelegatingUploadProvider(UploadDataProvider delegate) {
        this.delegate = delegate;
    }

    public final void close() throws IOException {
        delegate.close();
    }

    public final long getLength() throws IOException {
        return delegate.getLength();
    }

    public final void read(UploadDataSink uploadDataSink, ByteBuffer byteBuffer) throws IOException {
        delegate.read(uploadDataSink, byteBuffer);
    }

    public final void rewind(UploadDataSink uploadDataSink) throws IOException {
        delegate.rewind(uploadDataSink);
    }
}
