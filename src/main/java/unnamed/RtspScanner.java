package unnamed;

import android.net.Network;
import android.os.Handler;
import android.text.TextUtils;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * One task probes one host. The shared counter counts finished hosts across all tasks, and
 * sessionId is passed along with every posted result.
 */
public final class RtspScanner implements Runnable {

    public final RtspPreferencesFragment fragment;
    public final Network network;
    public final String host;
    public final AtomicInteger counter;
    public final int sessionId;

    public RtspScanner(RtspPreferencesFragment fragment, Network network, String host, AtomicInteger counter, int sessionId) {
        this.fragment = fragment;
        this.network = network;
        this.host = host;
        this.counter = counter;
        this.sessionId = sessionId;
    }

    /**
     * Probes the candidate ports of one host, posts a detected camera and the scan progress
     * to the fragment's handler.
     */
    @Override
    public final void run() {
        Handler emitHandler = fragment.mainHandler;

        // An interrupt before probing returns without counting this host or posting progress.
        if (Thread.currentThread().isInterrupted()) {
            return;
        }

        ArrayList<String> matchedPorts = new ArrayList<>();

        boolean httpOpen = false;
        boolean httpsOpen = false;
        int primaryRtspPort = 0;

        boolean canIp9000 = false;
        boolean canPlain554 = false;
        boolean canUvnSecondary8000 = false;

        // The retry below reaches 554 and 8000 only if 9000 comes earlier in CANDIDATE_PORTS.
        for (int i = 0; i < 14; i++) {
            int port = RtspPreferencesFragment.CANDIDATE_PORTS[i];

            // An interrupt mid-scan also returns without counting this host.
            if (Thread.currentThread().isInterrupted()) {
                return;
            }

            // Each port gets one short probe (210). Ports 554 and 8000 get a second, longer probe
            // (850) only once 9000 has answered.
            boolean openHere =
                    RtspPreferencesFragment.isSocketReachable(network, host, port, 210);

            if (!openHere && canIp9000 && (port == 554 || port == 8000)) {
                openHere = RtspPreferencesFragment.isSocketReachable(network, host, port, 850);
            }

            // The states of 9000, 554 and 8000 feed the camera heuristics. 80 and 8080 are OR-ed,
            // so either one enables the HTTP probes.
            if (port == 9000) {
                canIp9000 = openHere;
            } else if (port == 554) {
                canPlain554 = openHere;
            } else if (port == 8000) {
                canUvnSecondary8000 = openHere;
            } else if (port == 80 || port == 8080) {
                httpOpen |= openHere;
            } else if (port == 443) {
                httpsOpen = openHere;
            }

            if (openHere) {
                // The first open RTSP-like port in candidate order becomes the suggested RTSP
                // port.
                boolean isRtspPort =
                        port == 554 || port == 8554 || port == 88 || port == 8899 || port == 7447;

                if (isRtspPort && primaryRtspPort == 0) {
                    primaryRtspPort = port;
                }

                // 554, 8000 and 9000 are reported through their own flags, not the port list.
                if (port != 554 && port != 8000 && port != 9000) {
                    matchedPorts.add(String.valueOf(port));
                }
            }
        }

        // Falls back to the standard RTSP port 554 when no RTSP-like port answered.
        int rtspPort = primaryRtspPort != 0 ? primaryRtspPort : 554;

        String detectedCameraModel = null;

        // Both 80 and 8080 are asked even if only one was open. The first specific model stops the
        // search.
        if (httpOpen) {
            int[] identifyPorts = {80, 8080};
            for (int identifyPort : identifyPorts) {
                Socket socket;
                try {
                    // The network's socket factory is used when a network is given. A socket that
                    // cannot be created skips the port.
                    socket = network == null ? new Socket() : network.getSocketFactory().createSocket();
                } catch (Exception e) {
                    continue;
                }
                try (Socket probe = socket) {
                    probe.connect(new InetSocketAddress(host, identifyPort), 250);
                    probe.setSoTimeout(450);
                    BufferedOutputStream out = new BufferedOutputStream(probe.getOutputStream());
                    out.write(new StringBuilder().append("GET / HTTP/1.0\r\nHost: ")
                            .append(host).append("\r\nConnection: close\r\n\r\n").toString()
                            .getBytes(StandardCharsets.US_ASCII));
                    out.flush();
                    InputStream in = new BufferedInputStream(probe.getInputStream());
                    byte[] buffer = new byte[8192];
                    // Only the first read is inspected, so a banner longer than 8192 bytes is cut.
                    int read = in.read(buffer);
                    if (read <= 0) {
                        continue;
                    }
                    String model = CameraVendorDetector.detectCameraModel(new String(buffer, 0, read, StandardCharsets.UTF_8));
                    // A generic RTSP answer does not identify the camera; the next port is tried.
                    if (!"Generic RTSP".equals(model)) {
                        detectedCameraModel = model;
                        break;
                    }
                } catch (Exception e) {
                    // Port did not answer usefully; try the next one.
                }
            }
        }

        String detectedMjpegUrl = null;
        IndexLabelPair mjpegStream = null;

        if (httpOpen) {
            String[] mjpegPaths = {"/video", "/stream", "/mjpeg", "/stream.mjpg", "/axis-cgi/mjpg/video.cgi",
                    "/?action=stream"};
            // 8080 is tried before 80, with paths in listed order. The first verified stream ends
            // both loops.
            int[] mjpegPorts = {8080, 80};
            search:
            for (int mjpegPort : mjpegPorts) {
                for (String path : mjpegPaths) {
                    Socket socket;
                    try {
                        socket = network == null ? new Socket() : network.getSocketFactory().createSocket();
                    } catch (Exception e) {
                        continue;
                    }
                    try (Socket probe = socket) {
                        probe.connect(new InetSocketAddress(host, mjpegPort), 230);
                        probe.setSoTimeout(400);
                        BufferedOutputStream out = new BufferedOutputStream(probe.getOutputStream());
                        out.write(new StringBuilder().append("GET ").append(path)
                                .append(" HTTP/1.0\r\nHost: ").append(host)
                                .append("\r\nAccept: multipart/x-mixed-replace,image/jpeg\r\nConnection: close\r\n\r\n")
                                .toString().getBytes(StandardCharsets.US_ASCII));
                        out.flush();
                        byte[] buffer = new byte[1500];
                        int read = new BufferedInputStream(probe.getInputStream()).read(buffer);
                        // Replies under 30 bytes are skipped as too short to check.
                        if (read < 30) {
                            continue;
                        }
                        // ISO-8859-1 maps each byte to one char, so JPEG bytes after the headers
                        // still decode. Lowercasing makes the header matching case-insensitive.
                        String response = new String(buffer, 0, read, StandardCharsets.ISO_8859_1).toLowerCase(Locale.ROOT);
                        // The headers must end within the first 1500 bytes, or the path is
                        // skipped.
                        int headerEnd = response.indexOf("\r\n\r\n");
                        if (headerEnd < 0) {
                            continue;
                        }
                        String headers = response.substring(0, headerEnd);
                        // Accept only a 200 response that serves an MJPEG or JPEG stream.
                        if (headers.startsWith("http/1.") && headers.contains(" 200 ")
                                && (headers.contains("multipart/x-mixed-replace")
                                        || headers.contains("content-type: image/jpeg"))) {
                            mjpegStream = new IndexLabelPair(mjpegPort, path);
                            break search;
                        }
                    } catch (Exception e) {
                        // Path not served; try the next one.
                    }
                }
            }

            if (mjpegStream != null) {
                detectedMjpegUrl =
                        new StringBuilder("http://").append(host).append(":").append(mjpegStream.index).append(mjpegStream.label).toString();
            }
        }

        // When 554 is closed, the verified MJPEG HTTP port is suggested instead.
        int suggestedRtspPort =
                (mjpegStream != null && !canPlain554) ? mjpegStream.index : rtspPort;

        String portsLabel = TextUtils.join(", ", matchedPorts);
        // Counted once per finished host, whether or not a camera was found.
        int finalDiscovered = counter.incrementAndGet();

        boolean likelyIpCamera = primaryRtspPort != 0;

        // Any one of these three open ports marks a likely recorder.
        boolean likelyRecorder =
                matchedPorts.contains("37777")
                        || matchedPorts.contains("34567")
                        || matchedPorts.contains("2020");

        int sessionSnapshot = sessionId;

        boolean foundCamera =
                canIp9000
                        || likelyIpCamera
                        || canUvnSecondary8000
                        || detectedCameraModel != null
                        || likelyRecorder
                        || mjpegStream != null;

        if (foundCamera) {
            // Label precedence: identified model, then MJPEG, then port 9000, then generic.
            String label =
                    detectedCameraModel != null
                            ? detectedCameraModel + " camera"
                            : (mjpegStream != null
                                    ? "HTTP MJPEG webcam"
                                    : (canIp9000 ? "Possible Reolink camera" : "Possible IP camera"));

            String reason;
            // The reason order differs from the label order: a verified stream outranks an
            // identified model.
            if (mjpegStream != null) {
                reason = "HTTP JPEG stream verified by response";
            } else if (detectedCameraModel != null) {
                reason = detectedCameraModel + " HTTP identification";
            } else if (canIp9000) {
                reason = "TCP 9000 candidate";
            } else if (likelyIpCamera) {
                reason = "RTSP-like TCP port open";
            } else if (canUvnSecondary8000) {
                reason = "TCP 8000 open";
            } else {
                reason = "Possible recorder protocol";
            }

            // HTTPS is mentioned only when plain HTTP was closed, as then no HTTP probe ran.
            if (httpsOpen && !httpOpen) {
                reason = reason + " \u2022 HTTPS open";
            }

            emitHandler.post(
                    new CameraDetectedEvent(
                            fragment,
                            sessionSnapshot,
                            host,
                            suggestedRtspPort,
                            label,
                            reason,
                            detectedMjpegUrl,
                            mjpegStream,
                            detectedCameraModel,
                            canIp9000,
                            likelyIpCamera,
                            canPlain554,
                            canUvnSecondary8000,
                            portsLabel));
        }

        // Progress is posted every 16 hosts and at the last one, e.g. 16, 32, 48 and 50 when
        // scanTotal is 50.
        if (finalDiscovered % 16 == 0 || finalDiscovered == fragment.scanTotal) {
            emitHandler.post(new UpdateScanProgressTask(fragment, sessionId, finalDiscovered));
        }
    }
}
