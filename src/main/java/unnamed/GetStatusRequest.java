/*
 * Builds a GET_STATUS request, sends it over the client's media message channel and then registers
 * its callback under the same request id so the reply can be matched to it.
 */
package unnamed;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetStatusRequest extends MediaRequest {

    public final MediaClient channel;

    public GetStatusRequest(MediaClient channel) {
        super(channel, false);
        this.channel = Objects.requireNonNull(channel);
    }

    @Override
    public final void execute() {
        MediaMessageChannel session = channel.mediaChannel;
        RequestCallback callback = createCallback();
        // Dereferences the channel so a null mediaChannel throws NullPointerException before a
        // request id is taken.
        session.getClass();
        JSONObject jsonRequest = new JSONObject();
        long requestId = session.nextRequestId();
        try {
            jsonRequest.put("requestId", requestId);
            jsonRequest.put("type", "GET_STATUS");
            PlaybackStatus status = session.status;
            // The media session id is added only when the session holds a status; otherwise the
            // request goes out without it.
            if (status != null) {
                jsonRequest.put("mediaSessionId", status.mediaSessionId);
            }
        } catch (JSONException ignored) {
        }
        String jsonReq = jsonRequest.toString();
        session.sendMessage(requestId, jsonReq);
        session.pendingRequests.add(requestId, callback);
    }
}
