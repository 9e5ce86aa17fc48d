/*
 * Completes a pending request from encoder events and relays each event to the request's
 * callbacks. onEvent sets a success result carrying the reported status code, and onSample sets a
 * status result with code 2103. If a result was already set, the IllegalStateException is logged
 * and the callbacks are still notified.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.common.api.Status;

import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestEventListener implements EncoderEventListener {

    public final PendingRequest owner;

    public RequestEventListener(PendingRequest pendingRequest) {
        super();
        this.owner = pendingRequest;
    }

    @Override
    public void onEvent(String requestId, long timestamp, int status, EventData eventData, long relatedTimestamp, long latency) {
      PendingRequest pendingRequest = this.owner;
      try {
         pendingRequest.setResult(new SuccessResult(new Status(status, null, null, null)));
      } catch (IllegalStateException e) {
         CastLogger logger = RemoteClient.logger;
         Log.e(logger.tag, logger.format("Result already set when calling onRequestCompleted", new Object[0]), e);
      }

      // Callbacks receive the timestamps, request id, status and latency even when setting the
      // result failed. Iterating the copy-on-write list works on a snapshot, so listeners added or
      // removed meanwhile do not disturb the loop.
      for (AbstractCallbacks callback : (CopyOnWriteArrayList<AbstractCallbacks>) pendingRequest.callbacks.listeners) {
         callback.onEvent(timestamp, relatedTimestamp, requestId, status, latency);
      }

    }

    @Override
    public void onSample(String requestId, long timestamp, long relatedTimestamp, long latency) {
        PendingRequest pendingRequest = this.owner;
        try {
            Status status = new Status(2103, null, null, null);
            pendingRequest.setResult(new StatusResult(pendingRequest, status));
        } catch (IllegalStateException e) {
            CastLogger logger = RemoteClient.logger;
            Log.e(logger.tag, logger.format("Result already set when calling onRequestReplaced", new Object[0]), e);
        }

        for (AbstractCallbacks callback : (CopyOnWriteArrayList<AbstractCallbacks>) pendingRequest.callbacks.listeners) {
            // Passes on the same 2103 code that was set as the result.
            callback.onEvent(timestamp, relatedTimestamp, requestId, 2103, latency);
        }
    }
}
