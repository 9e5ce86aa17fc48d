package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainActivitywifi2;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;

/**
 * Listens on UDP port 8888 for the parent unit's broadcast ("ParentsUnit" or "ParentsUnit:port")
 * and keeps its address and port for the baby unit's stream.
 */
public final class UdpBroadcastReceiver implements Runnable {
    public final UdpBroadcastState state;
    public final MainActivitywifi2 activity;

    public UdpBroadcastReceiver(UdpBroadcastState state, MainActivitywifi2 activity) {
        this.state = state;
        this.activity = activity;
    }

    @Override
    public final void run() {
        UdpBroadcastState state = this.state;
        MainActivitywifi2 activity = this.activity;
        DatagramSocket socket = null;
        try {
            socket = new DatagramSocket(null);
            socket.setReuseAddress(true);
            socket.setBroadcast(true);
            socket.bind(new InetSocketAddress(8888));
            state.socket = socket;
            byte[] buffer = new byte[1024];
            while (state.running) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                socket.receive(packet);
                String message = new String(packet.getData(), 0, packet.getLength()).trim();
                if (message.startsWith("ParentsUnit")) {
                    int colon = message.indexOf(':');
                    if (colon > 0) {
                        try {
                            activity.port = Integer.parseInt(message.substring(colon + 1));
                        } catch (NumberFormatException e) {
                            Log.w("UDPReceiver", "Bad port in " + message);
                        }
                    }
                    state.parentAddress = packet.getAddress().getHostAddress();
                    activity.showStatus("Parent unit: " + state.parentAddress + ":" + activity.port);
                }
            }
        } catch (IOException e) {
            // Closing the socket in onPause ends receive() here.
            if (state.running) {
                Log.e("UDPReceiver", "Broadcast listener error", e);
            }
        } finally {
            // Only this thread's own socket: after a resume, state.socket may already be the
            // next listener's.
            if (socket != null && !socket.isClosed()) {
                socket.close();
            }
        }
    }
}
