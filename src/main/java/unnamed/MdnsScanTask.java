package unnamed;

import android.net.Network;
import android.util.Log;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

import java.io.ByteArrayOutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * Asks the local network over multicast DNS (UDP 5353) for camera services and reports every host
 * that answers. It complements the Android service discovery, which some devices do not offer on
 * every network.
 */
public final class MdnsScanTask implements Runnable {
    private static final String[] SERVICES = {"_rtsp._tcp.local", "_onvif._tcp.local", "_axis-video._tcp.local"};

    public final RtspPreferencesFragment fragment;
    public final Network network;
    public final int generation;

    public MdnsScanTask(RtspPreferencesFragment fragment, Network network, int generation) {
        this.fragment = fragment;
        this.network = network;
        this.generation = generation;
    }

    @Override
    public final void run() {
        DatagramSocket ownSocket = null;
        try (DatagramSocket socket = new DatagramSocket()) {
            // Kept on the fragment so stopDiscovery() can close it and end the wait below.
            fragment.discoverySocket = socket;
            ownSocket = socket;
            if (network != null) {
                network.bindSocket(socket);
            }
            socket.setSoTimeout(900);
            byte[] query = buildQuery();
            socket.send(new DatagramPacket(query, query.length, InetAddress.getByName("224.0.0.251"), 5353));
            long deadline = System.currentTimeMillis() + 6000;
            while (!socket.isClosed() && !Thread.currentThread().isInterrupted()
                    && generation == fragment.discoveryGeneration && System.currentTimeMillis() < deadline) {
                byte[] buffer = new byte[9000];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String text = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.ISO_8859_1);
                String host = packet.getAddress().getHostAddress();
                String label = text.contains("_axis-video") ? "Axis camera" : "mDNS camera service";
                fragment.mainHandler.post(() -> {
                    if (fragment.isScanActive && generation == fragment.discoveryGeneration && fragment.isAdded()) {
                        fragment.mergeDiscoveredDevice(new CameraDevice(554, host, label, "mDNS", null));
                    }
                });
            }
        } catch (Exception e) {
            if (generation == fragment.discoveryGeneration) {
                Log.w("BVR-RTSP", "mDNS query failed: " + e.getClass().getSimpleName());
            }
        } finally {
            // A newer run may have stored its own socket meanwhile; that one stays.
            if (fragment.discoverySocket == ownSocket) {
                fragment.discoverySocket = null;
            }
        }
    }

    /** One DNS query with a PTR question for each camera service type. */
    private static byte[] buildQuery() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(0);
        out.write(SERVICES.length);
        for (int i = 0; i < 6; i++) {
            out.write(0);
        }
        for (String service : SERVICES) {
            for (String label : service.split("\\.")) {
                out.write(label.length());
                out.write(label.getBytes(StandardCharsets.US_ASCII), 0, label.length());
            }
            out.write(0);
            // Type PTR (12), class IN (1).
            out.write(0);
            out.write(12);
            out.write(0);
            out.write(1);
        }
        return out.toByteArray();
    }
}
