/*
 * DataSource wrapper that passes each call through to an upstream source while counting bytes read
 * and recording the URI and response headers of the latest open. open() refreshes the recorded URI
 * and headers in a finally block, so they are updated even when the upstream open throws. getUri
 * and getResponseHeaders ask upstream directly rather than returning the recorded fields.
 */
package unnamed;

import android.net.Uri;
import androidx.media3.datasource.DataSpec;

import java.io.InterruptedIOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public final class ForwardingDataSource implements DataSource {
    public long bytesTransferred;
    public final DataSource upstream;
    public Uri uri;
    public Map responseHeaders;

    public ForwardingDataSource(DataSource upstream) {
        // getClass() rejects a null upstream at once with a NullPointerException.
        upstream.getClass();
        this.upstream = upstream;
        // Before the first open, the recorded URI and headers start as empty values.
        this.uri = Uri.EMPTY;
        this.responseHeaders = Collections.EMPTY_MAP;
    }

    @Override
    public final void addTransferListener(TransferListener transferListener) {
        transferListener.getClass();
        this.upstream.addTransferListener(transferListener);
    }

    @Override
    public final void close() throws ExtractorException, StreamReadException, StreamCloseException, TransportException, SourceStateException {
        this.upstream.close();
    }

    @Override
    public final Uri getUri() {
        return this.upstream.getUri();
    }

    @Override
    public final Map getResponseHeaders() {
        return this.upstream.getResponseHeaders();
    }

    @Override
    public final long open(DataSpec dataSpec) throws UnsupportedEncodingException, SpecException, OpenFailedException {
        Uri uri;
        DataSource dataSource = this.upstream;
        // The requested URI is stored first so it stays in place if upstream reports a null URI
        // after opening.
        this.uri = dataSpec.uri;
        this.responseHeaders = Collections.EMPTY_MAP;
        try {
            return dataSource.open(dataSpec);
        } finally {
            uri = dataSource.getUri();
            if (uri != null) {
                this.uri = uri;
            }
            this.responseHeaders = dataSource.getResponseHeaders();
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int readLength) throws InterruptedIOException, ExtractorException, StreamReadException, StreamCloseException, TransportException, SourceStateException, ErrorWithCode {
        int read = this.upstream.read(buffer, offset, readLength);
        // -1 marks end of input and is not counted; a read of 512 bytes adds 512 to
        // bytesTransferred.
        if (read != -1) {
            this.bytesTransferred += read;
        }
        return read;
    }
}
