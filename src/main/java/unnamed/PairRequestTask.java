package unnamed;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

/**
 * A viewer's pairing request to a nearby camera: it greets with BVR_PAIR_V1 and waits up to 65 s
 * for "OK" with the camera's room or "DENIED". The answer reaches the callback on the main
 * thread; the room is null when pairing failed, with the reason beside it.
 */
public final class PairRequestTask implements Runnable {
    public final LanDiscovery discovery;
    public final NearbyDevice device;
    public final StringPairCallback callback;

    public PairRequestTask(LanDiscovery discovery, NearbyDevice device, StringPairCallback callback) {
        this.discovery = discovery;
        this.device = device;
        this.callback = callback;
    }

    @Override
    public final void run() {
        String room = null;
        String error;
        try (Socket socket = new Socket()) {
            socket.connect(new InetSocketAddress(device.address, device.port), 5000);
            socket.setSoTimeout(65000);
            PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
            BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
            writer.println("BVR_PAIR_V1");
            String reply = LanDiscovery.readLimitedLine(reader, 8192);
            if (reply != null && reply.startsWith("OK ")) {
                room = new String(Base64.decode(reply.substring(3).trim(), Base64.NO_WRAP), StandardCharsets.UTF_8);
                error = null;
            } else {
                error = "Pairing not approved";
            }
        } catch (Exception e) {
            error = "Camera unreachable: " + e.getMessage();
        }
        String answer = room;
        String reason = error;
        discovery.handler.post(() -> callback.onStringPair(answer, reason));
    }
}
