package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainActivitywifi2;

import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Baby unit: waits until the parent unit has been heard, then connects to its frame port. The
 * ImageReader frames go out through the stream this sets.
 */
public final class StreamSenderTask implements Runnable {
    public final MainActivitywifi2 activity;

    public StreamSenderTask(MainActivitywifi2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivitywifi2 activity = this.activity;
        try {
            String host = null;
            while (activity.isActive && (host = activity.broadcaster.parentAddress) == null) {
                Thread.sleep(500L);
            }
            if (host == null) {
                return;
            }
            Socket socket = new Socket();
            socket.connect(new InetSocketAddress(host, activity.port), 5000);
            activity.clientSocket = socket;
            synchronized (activity.lock) {
                activity.outputStream = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
            }
            activity.showStatus("Connected to " + host + ":" + activity.port);
        } catch (Exception e) {
            Log.e("TCP", "Connect to parent unit failed: " + e.getMessage());
            activity.showStatus("Connection failed");
        }
    }
}
