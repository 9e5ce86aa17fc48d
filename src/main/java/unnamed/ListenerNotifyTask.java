package unnamed;

import java.io.IOException;
import okhttp3.internal.http2.ErrorCode;

public final class ListenerNotifyTask implements NoArgFunction {
    public final Connection this$0;
    public final Stream val$newStream;

    public ListenerNotifyTask(Connection connection, Stream stream) {
        this.this$0 = connection;
        this.val$newStream = stream;
    }

    @Override
    public final Object invoke() {
        Connection connection = this.this$0;
        Stream stream = this.val$newStream;
        try {
            // An IOException from the listener is logged and the stream is closed with
            // PROTOCOL_ERROR. Errors from that close are ignored. Other exceptions propagate.
            connection.listener.onStream(stream);
        } catch (IOException e) {
            SslConfigHolder holder = SslConfigHolder.logger;
            SslConfigHolder.logger.log("Http2Connection.Listener failure for " + connection.name, 4, e);
            try {
                stream.close(ErrorCode.PROTOCOL_ERROR, e);
            } catch (IOException ignored) {
            }
        }
        // Always returns Unit, whether or not the listener failed.
        return UnitObject.INSTANCE;
    }
}
