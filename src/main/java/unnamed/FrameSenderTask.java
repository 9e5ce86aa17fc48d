package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainActivitywifi2;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Sends one NV21 frame to the parent unit as a 4-byte big-endian length followed by the bytes,
 * then lets ImageReaderListener take the next frame.
 */
public final class FrameSenderTask implements Runnable {
    public final MainActivitywifi2 activity;
    public final byte[] frame;

    public FrameSenderTask(MainActivitywifi2 activity, byte[] frame) {
        this.activity = activity;
        this.frame = frame;
    }

    @Override
    public final void run() {
        MainActivitywifi2 activity = this.activity;
        try {
            synchronized (activity.lock) {
                DataOutputStream out = activity.outputStream;
                if (out != null) {
                    out.writeInt(this.frame.length);
                    out.write(this.frame);
                    out.flush();
                }
            }
        } catch (IOException e) {
            Log.e("TCP", "Frame send failed: " + e.getMessage());
        } finally {
            activity.stopRequested = false;
        }
    }
}
