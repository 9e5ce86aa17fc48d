package unnamed;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.nio.ByteBuffer;

/**
 * Takes the watch's answer to a version request sent as a request: 8 bytes, the big-endian
 * version code. A failed request leaves the version request to its message reply or timeout.
 */
public final class VersionReadCompleteListener implements OnCompleteListener {
    public final Context context;
    public final WearNodeState state;
    public final String nodeId;
    public final long requestId;

    public VersionReadCompleteListener(Context context, WearNodeState state, String nodeId, long requestId) {
        this.context = context;
        this.state = state;
        this.nodeId = nodeId;
        this.requestId = requestId;
    }

    @Override
    public final void onComplete(Task task) {
        if (!task.isSuccessful() || !(task.getResult() instanceof byte[])) {
            return;
        }
        byte[] reply = (byte[]) task.getResult();
        if (reply.length != 8) {
            return;
        }
        WearVersionGate.applyVersionReportReply(this.context, this.state, this.nodeId, this.requestId,
                ByteBuffer.wrap(reply).getLong());
    }
}
