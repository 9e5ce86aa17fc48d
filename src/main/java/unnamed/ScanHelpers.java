package unnamed;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The LAN camera scan's discovery steps: ONVIF WS-Discovery and UPnP SSDP multicast searches, and
 * a connect probe of the RTSP ports of every host in the phone's /24. All sockets go through the
 * scanned network.
 */
public abstract class ScanHelpers {
    /** Words in an SSDP answer that mark a camera or recorder; other UPnP devices are skipped. */
    public static final String[] CAMERA_WORDS = {"camera", "ipcam", "webcam", "reolink", "hikvision", "dahua", "amcrest",
            "foscam", "axis", "tapo", "onvif", "nvr"};

    public static void discoverCameras(LanAddress lan, ConcurrentHashMap found, AtomicBoolean cancelled, FragmentHost host) {
        String probe = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<e:Envelope xmlns:e=\"http://www.w3.org/2003/05/soap-envelope\""
                + " xmlns:w=\"http://schemas.xmlsoap.org/ws/2004/08/addressing\""
                + " xmlns:d=\"http://schemas.xmlsoap.org/ws/2005/04/discovery\""
                + " xmlns:dn=\"http://www.onvif.org/ver10/network/wsdl\"><e:Header>"
                + "<w:MessageID>uuid:" + UUID.randomUUID() + "</w:MessageID>"
                + "<w:To e:mustUnderstand=\"true\">urn:schemas-xmlsoap-org:ws:2005:04:discovery</w:To>"
                + "<w:Action e:mustUnderstand=\"true\">http://schemas.xmlsoap.org/ws/2005/04/discovery/Probe</w:Action>"
                + "</e:Header><e:Body><d:Probe><d:Types>dn:NetworkVideoTransmitter</d:Types></d:Probe></e:Body></e:Envelope>";
        multicastSearch(lan, probe, 3702, false, "ONVIF camera", found, cancelled, host);
        if (cancelled.get()) {
            return;
        }
        String search = "M-SEARCH * HTTP/1.1\r\nHOST: 239.255.255.250:1900\r\nMAN: \"ssdp:discover\"\r\nMX: 2\r\n"
                + "ST: ssdp:all\r\n\r\n";
        multicastSearch(lan, search, 1900, true, "UPnP camera", found, cancelled, host);
    }

    /**
     * Sends one multicast request and collects the answering hosts for 2.5 s as candidates at port
     * 554. A failing socket only ends this search.
     */
    public static void multicastSearch(LanAddress lan, String request, int port, boolean needCameraWord, String name,
            ConcurrentHashMap found, AtomicBoolean cancelled, FragmentHost host) {
        try (DatagramSocket socket = new DatagramSocket()) {
            if (lan.network != null) {
                lan.network.bindSocket(socket);
            }
            socket.setSoTimeout(500);
            byte[] data = request.getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(data, data.length, InetAddress.getByName("239.255.255.250"), port));
            long deadline = System.currentTimeMillis() + 2500L;
            byte[] buffer = new byte[8192];
            while (!cancelled.get() && System.currentTimeMillis() < deadline) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    socket.receive(packet);
                } catch (SocketTimeoutException e) {
                    continue;
                }
                String answer = new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8)
                        .toLowerCase(Locale.US);
                if (needCameraWord && !containsCameraWord(answer)) {
                    continue;
                }
                String ip = packet.getAddress().getHostAddress();
                if (found.putIfAbsent(ip + ":554", new CandidateAddress(ip, 554, name)) == null) {
                    host.status("Found " + name + " at " + ip);
                }
            }
        } catch (IOException | SecurityException e) {
            host.status(name + " search unavailable: " + e.getClass().getSimpleName());
        }
    }

    public static boolean containsCameraWord(String text) {
        for (String word : CAMERA_WORDS) {
            if (text.contains(word)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Tries to connect to ports 554 and 8554 of every other host in the phone's /24 (a larger
     * network is scanned in the /24 that holds the phone). Each try gets 450 ms.
     */
    public static void probeRtspPorts(LanAddress lan, ConcurrentHashMap found, AtomicBoolean cancelled, FragmentHost host,
            ExecutorService pool) {
        byte[] own = lan.address;
        ArrayList<Future<?>> probes = new ArrayList<>();
        for (int last = 1; last < 255 && !cancelled.get(); last++) {
            if (last == (own[3] & 255)) {
                continue;
            }
            String ip = (own[0] & 255) + "." + (own[1] & 255) + "." + (own[2] & 255) + "." + last;
            for (int port : new int[]{554, 8554}) {
                probes.add(pool.submit(() -> {
                    if (cancelled.get()) {
                        return;
                    }
                    try (Socket socket = new Socket()) {
                        if (lan.network != null) {
                            lan.network.bindSocket(socket);
                        }
                        socket.connect(new InetSocketAddress(ip, port), 450);
                        if (found.putIfAbsent(ip + ":" + port, new CandidateAddress(ip, port, "")) == null) {
                            host.status("RTSP port open at " + ip + ":" + port);
                        }
                    } catch (IOException | SecurityException ignored) {
                        // Nothing listens there.
                    }
                }));
            }
        }
        for (Future<?> probe : probes) {
            if (cancelled.get()) {
                probe.cancel(true);
                continue;
            }
            try {
                probe.get(5L, TimeUnit.SECONDS);
            } catch (Exception e) {
                probe.cancel(true);
            }
        }
    }
}
