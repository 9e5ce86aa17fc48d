/*
 * A Play services Task failure listener that ignores the exception it receives. On any failure it
 * writes the timestamp captured at construction into the client's lastTimestamp holder.
 */
package unnamed;

import com.google.android.gms.tasks.OnFailureListener;

public final class TimestampOnFailure implements OnFailureListener {
    public final VisionClient client;
    public final long timestamp;

    public TimestampOnFailure(VisionClient visionClient, long timestamp) {
        this.client = visionClient;
        this.timestamp = timestamp;
    }

    @Override
    public final void onFailure(Exception exc) {
        long timestamp = this.timestamp;
        this.client.lastTimestamp.set(timestamp);
    }
}
