/*
 * Starts an HTTP upload body. It reads the length from the provider, sizes a direct buffer, and
 * picks fixed-length or chunked streaming, then either posts a read task or rewinds the provider.
 * An empty body instead closes the output and moves the request straight to header retrieval.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.nio.ByteBuffer;

public final class ReadStartTask implements IoRunnable {
    public final UploadStreamSink reader;
    public final boolean useStream;

    public ReadStartTask(UploadStreamSink reader, boolean z) {
        this.reader = reader;
        this.useStream = z;
    }

    @Override
    public final void execute() throws IOException {
        final UploadStreamSink reader = this.reader;
        boolean z = this.useStream;
        final UploadProviderWrapper wrapper = reader.providerWrapper;
        reader.totalBytes = wrapper.provider.getLength();
        long j = reader.totalBytes;
        if (j == 0) {
            // compareAndSet makes the output stream close at most once, even if another path also
            // tries to close it.
            if (reader.outputStream != null && reader.outputClosed.compareAndSet(false, true)) {
                reader.outputStream.close();
            }
            HttpRequestJob request = reader.request;
            request.state = 13;
            GetHeadersTask headersTask = new GetHeadersTask(request);
            endTask endtask = new endTask(request, headersTask);
            request.postTask("fireGetHeaders", endtask);
            return;
        }
        // Lengths from 1 to 8191 get a buffer one byte larger than the body, so 100 gives 101.
        // Negative lengths, and lengths of 8192 or more, get 8192.
        if (j <= 0 || j >= 8192) {
            reader.buffer = ByteBuffer.allocateDirect(8192);
        } else {
            reader.buffer = ByteBuffer.allocateDirect((int) j + 1);
        }
        long j2 = reader.totalBytes;
        final HttpURLConnection httpURLConnection = reader.connection;
        // A known positive length uses fixed-length mode; otherwise the body is sent chunked in
        // 8192-byte chunks.
        if (j2 > 0) {
            httpURLConnection.setFixedLengthStreamingMode(j2);
        } else {
            httpURLConnection.setChunkedStreamingMode(8192);
        }
        if (z) {
            StartReadTask startReadTask = new StartReadTask(reader);
            reader.postTask("startRead", new endTask(reader.request, startReadTask));
        } else {
            reader.sinkState.set(1);
            wrapper.rewind(reader);
        }
    }
}
