/*
 * Sends a SEEK message to a Cast receiver: execute builds the JSON request, sends it, records the
 * seek position on the client, and registers a listener under the request id for the reply.
 */
package unnamed;

import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class SeekCommand extends RemoteCommand {

    public final SeekRequest request;

    public final CastSession session;

    public SeekCommand(CastSession castSession, SeekRequest seekRequest) {
        super(castSession, false);
        request = seekRequest;
        session = castSession;
    }

    @Override
    public final void execute() throws SdkException {
        RemoteMediaClient remoteMediaClient = session.client;
        ResultCallback resultCallback = createCallback();
        JSONObject json = new JSONObject();
        // One id is used for the JSON, the send and the pending-request entry, so the reply can be
        // matched to its callback.
        long requestId = remoteMediaClient.nextRequestId();
        long position = request.position;
        try {
            json.put("requestId", requestId);
            json.put("type", "SEEK");
            json.put("mediaSessionId", remoteMediaClient.mediaSessionId());
            Pattern pattern = CastUtils.PATTERN;
            // Position is kept in milliseconds and sent in seconds, so 12500 becomes 12.5.
            json.put("currentTime", position / 1000.0d);
        } catch (JSONException e) {
        }
        remoteMediaClient.sendMessage(requestId, json.toString());
        // Recorded after sending, before the reply arrives.
        remoteMediaClient.lastSeekPosition = position;
        remoteMediaClient.pendingRequests.add(requestId, new ResultListener(remoteMediaClient, resultCallback));
    }
}
