/*
 * Probes one camera candidate for a working RTSP stream by sending a DESCRIBE request to each path
 * in RtspPaths.PATHS in order. The first path that answers 200 with an SDP content type, or
 * answers 401, is written into the shared CandidateAddress and passed to the FragmentHost
 * callback. If no path qualifies, nothing is reported. The shared AtomicBoolean lets another
 * thread stop the scan between paths.
 */
package unnamed;

import android.net.Network;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class RtspProbeTask implements Runnable {
    public final LanAddress networkSource;
    public final AtomicBoolean cancelled;
    public final CandidateAddress result;
    public final FragmentHost callback;

    public RtspProbeTask(LanAddress networkSource, CandidateAddress result, AtomicBoolean cancelled, FragmentHost callback) {
        this.networkSource = networkSource;
        this.result = result;
        this.cancelled = cancelled;
        this.callback = callback;
    }

    @Override
    public final void run() {
        LanAddress networkSource = this.networkSource;
        CandidateAddress result = this.result;
        AtomicBoolean cancelled = this.cancelled;
        FragmentHost callback = this.callback;

        if (cancelled.get()) {
            return;
        }

        for (String path : RtspPaths.PATHS) {
            // Cancellation and interruption are checked only between attempts, so a probe already
            // in flight runs until its socket timeouts expire.
            if (cancelled.get() || Thread.currentThread().isInterrupted()) {
                return;
            }

            final String url = "rtsp://" + result.host + ":" + result.port + path;
            final String host = result.host;
            final int port = result.port;

            int status;
            try (Socket socket = new Socket()) {
                Network network = networkSource.network;
                // Binding to the given Network routes the probe over that network; with no Network
                // the socket uses the system default.
                if (network != null) network.bindSocket(socket);
                // A 450 ms connect timeout and a 600 ms timeout per read keep each dead path
                // cheap, since every path may be tried in turn.
                socket.connect(new InetSocketAddress(host, port), 450);
                socket.setSoTimeout(600);

                OutputStream output = socket.getOutputStream();
                String request =
                    "DESCRIBE " + url + " RTSP/1.0\r\n" +
                    "CSeq: 1\r\n" +
                    "Accept: application/sdp\r\n" +
                    "User-Agent: Nimbus-Viewer\r\n" +
                    "\r\n";
                output.write(request.getBytes(StandardCharsets.US_ASCII));
                output.flush();

                BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.US_ASCII));
                String line = reader.readLine();
                if (line != null && line.startsWith("RTSP/")) {
                    String[] parts = line.split(" ");
                    // The status code is the second space-separated token: "RTSP/1.0 401
                    // Unauthorized" yields 401, and a bare "RTSP/1.0" yields 0. A non-numeric
                    // token throws NumberFormatException, which is caught below as status 0.
                    int code = parts.length > 1 ? Integer.parseInt(parts[1]) : 0;
                    if (code == 200) {
                        // A 200 only counts when the reply carries an SDP description
                        int sdpFound = 0;
                        // Scans at most 30 header lines and stops early at the blank line that
                        // ends the headers or at end of stream; the match ignores case by
                        // lowercasing with Locale.US.
                        for (int i = 0; i < 30 && ! ( (line = reader.readLine()) == null || line.isEmpty() ); ++i) {
                            if (line.toLowerCase(Locale.US).startsWith("content-type:") &&
                                line.toLowerCase(Locale.US).contains("application/sdp")) {
                                sdpFound = 1;
                            }
                        }
                        status = sdpFound != 0 ? 200 : 0;
                    } else {
                        status = code;
                    }
                } else {
                    status = 0;
                }
            } catch (IOException | NumberFormatException | SecurityException ignored) {
                status = 0;
            }

            if (status == 200) {
                result.supported = true;
                result.path = url;
                callback.onComplete(result.build());
                return;
            }

            // A 401 still shows an RTSP service at this URL, so it is reported with requiresAuth
            // set instead of continuing the scan.
            if (status == 401) {
                result.requiresAuth = true;
                result.path = url;
                callback.onComplete(result.build());
                return;
            }
        }
    }
}
