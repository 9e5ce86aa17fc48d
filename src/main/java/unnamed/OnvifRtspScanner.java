package unnamed;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * ONVIF WS-Discovery on the local network (UDP 3702), then a check of the RTSP ports of the
 * devices that answered.
 */
public final class OnvifRtspScanner {
    private static final Pattern NAME = Pattern.compile("onvif://www\\.onvif\\.org/name/([^\\s<]+)");

    /** Sends one Probe and reports every device that answers within four seconds. */
    public static void discoverOnvif(OnvifProbeConfig config, OnvifFoundCallback callback) throws Exception {
        String probe = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:w=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
                + " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\">"
                + "<e:Header><w:MessageID>uuid:" + UUID.randomUUID() + "</w:MessageID>"
                + "<w:To>urn:schemas-xmlsoap-org:ws:2005:04:discovery</w:To>"
                + "<w:Action>http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</w:Action></e:Header>"
                + "<e:Body><d:Probe><d:Types>dn:NetworkVideoTransmitter</d:Types></d:Probe></e:Body></e:Envelope>";
        byte[] bytes = probe.getBytes(StandardCharsets.UTF_8);
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(800);
            socket.send(new DatagramPacket(bytes, bytes.length, InetAddress.getByName("239.255.255.250"), 3702));
            long deadline = System.currentTimeMillis() + 4000;
            while (System.currentTimeMillis() < deadline && !Thread.currentThread().isInterrupted()) {
                byte[] buffer = new byte[16384];
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String reply = new String(packet.getData(), packet.getOffset(), packet.getLength(), StandardCharsets.UTF_8);
                if (!reply.contains("ProbeMatch")) {
                    continue;
                }
                Matcher name = NAME.matcher(reply);
                callback.onFound(packet.getAddress().getHostAddress(),
                        name.find() ? java.net.URLDecoder.decode(name.group(1), "UTF-8") : "ONVIF camera");
            }
        }
    }

    /** Checks the configured RTSP ports of every device the ONVIF search found. */
    public static void discoverRtsp(OnvifProbeConfig config, RtspFoundCallback callback) {
        ArrayList<String> hosts;
        synchronized (callback.hosts) {
            hosts = new ArrayList<>(callback.hosts);
        }
        for (String host : hosts) {
            for (int port : config.ports) {
                if (Thread.currentThread().isInterrupted()) {
                    return;
                }
                if (com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment.isSocketReachable(null, host, port, 600)) {
                    callback.onFound(host, port);
                }
            }
        }
    }
}
