package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainActivitywifi2;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Baby unit: reads the microphone and sends the raw PCM to the parent unit's audio port, the
 * frame port plus one.
 */
public final class Wifi2AudioReadTask implements Runnable {
    public final MainActivitywifi2 activity;
    public final int bufferSize;

    public Wifi2AudioReadTask(MainActivitywifi2 activity, int bufferSize) {
        this.activity = activity;
        this.bufferSize = bufferSize;
    }

    @Override
    public final void run() {
        MainActivitywifi2 activity = this.activity;
        Socket socket = null;
        try {
            String host = null;
            while (activity.isRecording && (host = activity.broadcaster.parentAddress) == null) {
                Thread.sleep(500L);
            }
            if (host == null) {
                return;
            }
            socket = new Socket();
            socket.connect(new InetSocketAddress(host, activity.port + 1), 5000);
            OutputStream out = socket.getOutputStream();
            byte[] buffer = new byte[bufferSize];
            activity.audioRecorder.startRecording();
            while (activity.isRecording) {
                int read = activity.audioRecorder.read(buffer, 0, buffer.length);
                if (read > 0) {
                    out.write(buffer, 0, read);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Audio send failed: " + e.getMessage());
        } finally {
            try {
                activity.audioRecorder.stop();
                activity.audioRecorder.release();
            } catch (Exception ignored) {
            }
            try {
                if (socket != null) {
                    socket.close();
                }
            } catch (Exception ignored) {
            }
        }
    }
}
