/*
 * Runs after the connect task and reads the response status of the resulting HttpURLConnection.
 * For status 200 it resets the retry budget and the backoff, then hands the connection to a stream
 * handler. All shared state lives on the HttpConnectionHelper: its connection, retry count,
 * running flag and stopped flag. The retry count and running flag are changed under the helper's
 * monitor.
 */
package unnamed;

import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URLConnection;
import java.util.Date;

/**
 * Continuation for the server connection task.
 * On HTTP 200 the response is handed to a stream handler. Afterwards the streams are closed and
 * either a reconnect is scheduled or an error is reported, depending on the status code.
 */
public final class ServerConnectContinuation implements Continuation {
    public final HttpConnectionHelper connector;
    public final Task task;

    public ServerConnectContinuation(final HttpConnectionHelper handler, final Task taskIn) {
        connector = handler;
        task = taskIn;
    }

    @Override
    public final Object then(final Task earlier) {
        final HttpConnectionHelper h = connector;
        final Task connTask = this.task;
        InputStream inStream = null, errStream = null;
        HttpResponseHandler handler;
        URLConnection handConn;
        // Stays null when no status was read, either because the task failed or because an I/O
        // error came before the response; unless the helper is stopped, the finally block retries
        // in that case.
        Integer httpStatus = null;
        HttpErrorResult httpError;

        try {
            if (!connTask.isSuccessful()) {
                throw new IOException(connTask.getException());
            }
            h.connection = (HttpURLConnection) connTask.getResult();
            httpStatus = h.connection.getResponseCode();
            // HttpURLConnection throws IOException here for error statuses, so for a 403
            // httpStatus is already set while inStream stays null.
            inStream = h.connection.getInputStream();
            errStream = h.connection.getErrorStream();
            if (httpStatus == 200) {
                // reset the retry budget
                synchronized (h) { h.retriesRemaining = 8; }
                h.backoffMetadata.update(0, BackoffDefaults.NONE);
                handler = h.createStreamHandler(h.connection);
                handConn = handler.connection;
                // A handler without a connection skips reading. Otherwise the stream is closed in
                // its own finally block whether or not reading fails.
                if (handConn != null) {
                    InputStream stream = null;
                    try {
                        stream = handConn.getInputStream();
                        handler.handleStream(stream);
                    } catch (IOException exc) {
                        // read errors end the stream; it is closed below
                    } finally {
                        if (stream != null) try { stream.close(); } catch (IOException exc) { }
                    }
                }
            }
        } catch (IOException exc) {
            if (h.stopped) {
                synchronized (h) { h.retriesRemaining = 8; }
            }
        } finally {
            h.closeStreams(inStream, errStream);
            synchronized (h) { h.connectionRunning = false; }
            // For example, a failed task with the helper not stopped leaves httpStatus null, so
            // the failure time is recorded and a reconnect is scheduled.
            if (!h.stopped && (httpStatus == null || HttpConnectionHelper.isRetryableStatus(httpStatus))) {
                h.recordFailedConnection(new Date(System.currentTimeMillis()));
                h.scheduleReconnect();
            } else if (httpStatus != null && httpStatus != 200) {
                String message = String.format("Unable to connect to the server. Try again in a few minutes. HTTP status code: %d", httpStatus);
                if (httpStatus == 403) {
                    // the error stream carries the server's message for forbidden requests
                    message = HttpConnectionHelper.readErrorMessage(h.connection.getErrorStream());
                }
                httpError = new HttpErrorResult(httpStatus.intValue(), 0, message);
                h.propagateError(httpError);
            } else {
                // Reached for status 200 when the first branch did not take it, or when the helper
                // was stopped before any status was read.
                h.scheduleReconnect();
            }
        }
        h.connection = null;
        return Tasks.forResult(null);
    }
}
