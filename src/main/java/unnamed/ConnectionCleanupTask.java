/*
 * Runnable that releases a ConnectionState's resources: it closes the output stream at most once
 * and then disconnects and drops the HTTP connection.
 */
package unnamed;

import android.util.Log;

import java.io.IOException;
import java.net.HttpURLConnection;

public final class ConnectionCleanupTask implements Runnable {

    public final ConnectionState connection;

    public ConnectionCleanupTask(ConnectionState connectionState) {
        this.connection = connectionState;
    }

    @Override
    public final void run() {
        ConnectionState connectionState = this.connection;
        OutputChannel outputChannel = connectionState.outputChannel;
        if (outputChannel != null) {
            try {
                // The compareAndSet on closed lets only the first run that finds the flag false
                // close the stream, so repeated or concurrent cleanups never close it twice.
                if (!(outputChannel.stream == null || !outputChannel.closed.compareAndSet(false, true))) {
                    outputChannel.stream.close();
                }
            } catch (IOException e) {
                // A close failure is only logged, so the disconnect below still runs.
                Log.e("".concat(""), "Exception when closing OutputChannel", e);
            }
        }
        HttpURLConnection httpURLConnection = connectionState.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            // Clearing the reference makes a second run skip the disconnect.
            connectionState.connection = null;
        }
    }
}
