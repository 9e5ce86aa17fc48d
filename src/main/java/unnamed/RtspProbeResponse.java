package unnamed;

import java.util.List;

/**
 * One RTSP reply: its status code (-1 when the reply is not RTSP) and the authentication
 * challenges it carries.
 */
public final class RtspProbeResponse {
    public final int kind;
    public final List<String> items;

    public RtspProbeResponse(int kind, List<String> items) {
        this.kind = kind;
        this.items = items;
    }
}
