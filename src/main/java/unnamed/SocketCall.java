/*
 * Wraps a connected Socket as a cancellable task that exposes a DataSource and a DataSink.
 * getResult returns the TimeoutSpec as the sink. cancel closes the socket, and toString delegates
 * to it.
 */
package unnamed;

import java.io.IOException;
import java.net.Socket;
import java.util.concurrent.atomic.AtomicInteger;

public final class SocketCall implements CancellableTask {
    public final AtomicInteger executeCount;
    public final Socket socket;
    public final SourceSpec source;
    public final TimeoutSpec timeout;

    public SocketCall(Socket socket) throws IOException {
        this.socket = socket;
        this.executeCount = new AtomicInteger();
        // The source and sink are built once here, and the same objects are returned on every call
        // to getSource and getResult.
        this.source = new SourceSpec(this);
        this.timeout = new TimeoutSpec(this);
    }

    public final DataSink getResult() {
        return this.timeout;
    }

    public final void cancel() {
        try {
            this.socket.close();
        } catch (Throwable e) {
            // Any failure from close, including a checked IOException, is rethrown unchanged
            // without being declared.
            throw sneakyThrow(e);
        }
    }

    public final DataSource getSource() {
        return this.source;
    }

    public final String toString() {
        return this.socket.toString();
    }

    // Rethrows any throwable without declaring it as checked.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
