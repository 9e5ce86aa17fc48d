/*
 * Looks for cameras on the local network for the RTSP settings screen. It sends one SSDP M-SEARCH
 * multicast, then listens for replies for up to seven seconds. Each reply is classified by
 * CameraVendorDetector and by keyword checks, and each match is posted to the fragment's main
 * handler together with this run's generation. The task shares two fields with the fragment:
 * probeSocket holds this run's socket until the run ends, and a change in discoveryGeneration
 * stops the listening loop.
 */
package unnamed;

import android.net.Network;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

public final class SsdpDiscoveryTask implements Runnable {
    public final RtspPreferencesFragment fragment;
    public final Network network;
    /**
     * Run number taken at start and compared with the fragment's discoveryGeneration, so a run
     * that has been superseded stops listening and does not log socket errors.
     */
    public final int generation;

    public SsdpDiscoveryTask(RtspPreferencesFragment fragment, Network network, int generation) {
        this.fragment = fragment;
        this.network = network;
        this.generation = generation;
    }

    @Override
    public final void run() {
        RtspPreferencesFragment rtspPreferencesFragment = this.fragment;
        Network network = this.network;
        int i = this.generation;
        DatagramSocket ownSocket = null;
        try {
            // The socket is created unbound so that address reuse can be set before bind; binding
            // to port 0 picks any free port.
            DatagramSocket datagramSocket = new DatagramSocket(null);
            try {
                datagramSocket.setReuseAddress(true);
                datagramSocket.bind(new InetSocketAddress(0));
                rtspPreferencesFragment.probeSocket = datagramSocket;
                ownSocket = datagramSocket;
                if (network != null) {
                    // Binding to the given network sends the traffic over it; when network is
                    // null, the socket is left on the default route.
                    network.bindSocket(datagramSocket);
                }
                // Each receive waits at most 900 ms, so after a timeout the loop checks its stop
                // conditions again.
                datagramSocket.setSoTimeout(900);
                byte[] bytes = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\nST: ssdp:all\r\n\r\n".getBytes(StandardCharsets.US_ASCII);
                // The request goes to the standard SSDP multicast group and port; MX: 2 asks
                // devices to reply within two seconds.
                datagramSocket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("239.255.255.250"), 1900));
                // The deadline is seven seconds after the send, measured on the elapsed-time
                // clock, which does not shift when the wall clock changes.
                long elapsedRealtime = SystemClock.elapsedRealtime() + 7000;
                // The loop stops on the first of these: the socket is closed, the thread is
                // interrupted, a newer generation has started, or the deadline has passed.
                while (!datagramSocket.isClosed() && !Thread.currentThread().isInterrupted() && i == rtspPreferencesFragment.discoveryGeneration && SystemClock.elapsedRealtime() < elapsedRealtime) {
                    // A new 8192-byte buffer is used for each packet, and a longer datagram is cut
                    // to that length.
                    byte[] buffer = new byte[8192];
                    DatagramPacket datagramPacket = new DatagramPacket(buffer, 8192);
                    try {
                        datagramSocket.receive(datagramPacket);
                        // Only the received length is decoded, starting at the packet's offset.
                        String reply = new String(datagramPacket.getData(), datagramPacket.getOffset(), datagramPacket.getLength(), StandardCharsets.UTF_8);
                        String lowerCase = reply.toLowerCase(Locale.ROOT);
                        String cameraType = CameraVendorDetector.detectCameraModel(reply);
                        // A reply is reported if the detector names a vendor, or if a generic
                        // reply contains a camera keyword; the Locale.ROOT lowercasing makes the
                        // keyword match independent of the device locale. For example, a generic
                        // reply containing ONVIF is reported as UPnP camera candidate, while a
                        // generic reply with no keyword is dropped.
                        if (!"Generic RTSP".equals(cameraType) || lowerCase.contains("onvif") || lowerCase.contains("ipcamera") || lowerCase.contains("network camera") || lowerCase.contains("ipcam") || lowerCase.contains("webcam")) {
                            if (!"Generic RTSP".equals(cameraType)) {
                                cameraType = cameraType + " camera";
                            } else {
                                cameraType = "UPnP camera candidate";
                            }
                            String hostAddress = datagramPacket.getAddress().getHostAddress();
                            // The generation is posted along with the host and type so the
                            // receiver can tell which run produced the result.
                            rtspPreferencesFragment.mainHandler.post(new SsdpFragmentReporter(rtspPreferencesFragment, i, hostAddress, cameraType));
                        }
                    } catch (SocketTimeoutException e) {
                        // No reply within the timeout; keep listening until the deadline
                    }
                }
                datagramSocket.close();
            } catch (Throwable error) {
                try {
                    datagramSocket.close();
                } catch (Throwable closeError) {
                    error.addSuppressed(closeError);
                }
                throw error;
            }
        } catch (SocketException e) {
            // Socket errors are logged only for the current generation, so a run replaced by a
            // newer search stays silent.
            if (i == rtspPreferencesFragment.discoveryGeneration) {
                Log.w("BVR-RTSP", "SSDP socket unavailable: " + e.getClass().getSimpleName());
            }
        } catch (Exception e) {
            Log.w("BVR-RTSP", "SSDP discovery failed: " + e.getClass().getSimpleName());
        } finally {
            // On every exit path, the field is cleared if it still holds this run's socket.
            if (rtspPreferencesFragment.probeSocket == ownSocket) {
                // If a newer run has already stored its own socket, that socket is left in place.
                rtspPreferencesFragment.probeSocket = null;
            }
        }
    }
}
