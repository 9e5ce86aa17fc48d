/*
 * Carries signalling messages between two peers over one TCP socket, after each side proves it
 * holds the shared room secret. A caller runs start, which queues a LanSessionTask on a
 * single-thread executor, while runSession does the handshake on a given socket. runSession then
 * reports readiness to the controller and feeds each incoming line to the owner until the channel
 * closes or the stream ends. send writes newline-terminated JSON envelopes from any thread.
 * writerLock guards the writer against close and runSession replacing it.
 */
package unnamed;

import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONException;
import org.json.JSONObject;

public final class LanSignalingChannel {

    // Authenticated same-LAN signalling. Room secret is required.
    private static final long HANDSHAKE_TIMEOUT_MS = 10000;
    /**
     * Limits a normal message line in characters, both for incoming lines and for outgoing
     * envelopes in send.
     */
    private static final int MAX_LINE_BYTES = 256000;
    /**
     * Handshake lines are a Base64 challenge of 32 characters or a Base64 HMAC-SHA256 of 44
     * characters, so 200 leaves room.
     */
    private static final int MAX_HANDSHAKE_LINE_BYTES = 200;

    public final String roomSecret;
    public final LocalSignallingListener owner;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Object writerLock = new Object();
    /**
     * Lets only one start call queue a session; it is set back to false here only when the
     * executor rejects the task.
     */
    public final AtomicBoolean starting = new AtomicBoolean(false);
    public volatile boolean closed;
    public volatile ServerSocket serverSocket;
    public volatile Socket activeSocket;
    public BufferedWriter writer;
    public volatile boolean connected;

    public LanSignalingChannel(String roomSecret, LocalSignallingListener owner) {
        // Null and whitespace-only secrets both become "", which start then refuses.
        this.roomSecret = roomSecret == null ? "" : roomSecret.trim();
        this.owner = owner;
    }

    public final void start(String endpoint, boolean server) {
        if (this.roomSecret.isEmpty()) {
            this.owner.onError("Local Wi-Fi needs a paired QR room");
            return;
        }
        if (this.closed) {
            this.owner.onError("LAN signaling has been closed");
            return;
        }
        // A second concurrent or later start returns silently instead of queueing another session.
        if (!this.starting.compareAndSet(false, true)) return;
        try {
            this.executor.execute(new LanSessionTask(this, server, endpoint));
        } catch (RejectedExecutionException exception) {
            this.starting.set(false);
            if (!this.closed) {
                this.owner.onError("LAN signaling worker unavailable");
            }
        }
    }

    public final void send(Object payload) {
        // Messages sent before the handshake finishes, or after close, are dropped without any
        // error.
        if (!this.connected) return;
        try {
            JSONObject envelope = new JSONObject();
            envelope.put("kind", payload instanceof JSONObject ? "json" : "text");
            envelope.put("body", payload);
            String message = envelope.toString();
            // Measured in UTF-16 characters of the whole envelope, so a body near the limit can
            // still be dropped once the wrapper is counted.
            if (message.length() > 256000) {
                Log.w("BVR-LAN-SIGNAL", "Dropping oversized signaling message");
                return;
            }
            synchronized (this.writerLock) {
                // Rechecked under the lock because close may have cleared the writer after the
                // unlocked check above.
                if (this.writer == null || !this.connected || this.closed) return;
                this.writer.write(message);
                this.writer.write('\n');
                this.writer.flush();
            }
        } catch (Exception exception) {
            this.owner.onError("LAN write: " + exception);
            Socket socket = this.activeSocket;
            if (socket != null) {
                try {
                    socket.close();
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Keys HMAC-SHA256 with the UTF-8 room secret and returns the tag as unwrapped Base64, always
     * 44 characters, so both peers produce identical strings for the same input.
     */
    public final String hmac(String value) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(this.roomSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return Base64.encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
    }

    /**
     * Reads one character at a time, so the reader never holds more than maxBytes characters of an
     * unbounded line. For input "abc\r\n" it returns "abc". A line of exactly maxBytes characters
     * is accepted, and one more character triggers the error. At end of stream a partial line is
     * returned, and null is returned only when nothing was read.
     */
    public static String readLine(BufferedReader reader, int maxBytes) throws IOException {
        StringBuilder builder = new StringBuilder(Math.min(maxBytes, 1024));
        int value;
        while ((value = reader.read()) != -1) {
            if (value == '\n') return builder.toString();
            if (value == '\r') continue;
            if (builder.length() >= maxBytes) {ExceptionThrower.throwIoException("Oversized LAN line"); return null;}
            builder.append((char) value);
        }
        return builder.length() == 0 ? null : builder.toString();
    }

    public final void close() {
        // Cleared first so a concurrent send stops before the socket goes away.
        this.connected = false;
        synchronized (this.writerLock) {
            this.writer = null;
        }
        try {
            if (this.activeSocket != null) this.activeSocket.close();
        } catch (Exception ignored) {
        }
        this.activeSocket = null;
    }

    public final void runSession(Socket socket, boolean server) throws IOException, InvalidKeyException, NoSuchAlgorithmException, JSONException {
        this.activeSocket = socket;
        // The ten-second timeout applies only to the handshake, so a silent peer cannot stall
        // authentication.
        socket.setSoTimeout((int) HANDSHAKE_TIMEOUT_MS);
        BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8));
        BufferedWriter localWriter = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8));
        synchronized (this.writerLock) {
            this.writer = localWriter;
        }

        SecureRandom random = new SecureRandom();
        // The 24 random bytes encode to 32 Base64 characters and make each session's expected
        // proofs unique.
        byte[] challengeBytes = new byte[24];
        random.nextBytes(challengeBytes);
        String challenge = Base64.encodeToString(challengeBytes, Base64.NO_WRAP);
        // The server issues the challenge and the client proves itself first with the "camera:"
        // tag. The server then answers with the "monitor:" tag, so both sides show they know the
        // secret.
        if (server) {
            localWriter.write(challenge + "\n");
            localWriter.flush();
            String proof = readLine(reader, MAX_HANDSHAKE_LINE_BYTES);
            String expected = "camera:" + challenge;
            // MessageDigest.isEqual compares in time that does not depend on where the bytes first
            // differ, and a proof of the wrong length simply fails.
            boolean ok = proof != null && proof.length() <= MAX_HANDSHAKE_LINE_BYTES && MessageDigest.isEqual(hmac(expected).getBytes(StandardCharsets.US_ASCII), proof.getBytes(StandardCharsets.US_ASCII));
            if (!ok) {
                ExceptionThrower.throwIoException("Invalid camera pairing proof");
                return;
            }
            localWriter.write(hmac("monitor:" + challenge) + "\n");
            localWriter.flush();
        } else {
            String servCam = readLine(reader, MAX_HANDSHAKE_LINE_BYTES);
            if (servCam == null || servCam.length() > MAX_HANDSHAKE_LINE_BYTES) {ExceptionThrower.throwIoException("Bad challenge"); return;}
            localWriter.write(hmac("camera:" + servCam) + "\n");
            localWriter.flush();
            String expected = "monitor:" + servCam;
            String monitorProof = readLine(reader, MAX_HANDSHAKE_LINE_BYTES);
            boolean ok = monitorProof != null && monitorProof.length() <= MAX_HANDSHAKE_LINE_BYTES && MessageDigest.isEqual(hmac(expected).getBytes(StandardCharsets.US_ASCII), monitorProof.getBytes(StandardCharsets.US_ASCII));
            if (!ok) {
                ExceptionThrower.throwIoException("Camera authentication failed");
                return;
            }
        }
        // After authentication reads block with no timeout, since signalling can be idle for long
        // periods.
        socket.setSoTimeout(0);
        this.connected = true;
        LocalSignallingListener bridge = this.owner;
        // Only report readiness if the controller still runs this generation of the channel.
        if (bridge.controller.localConnection != null && bridge.controller.localMode && bridge.generation == bridge.controller.generation) {
            // The LAN flags are set on the controller before its callback runs, so the callback
            // already sees the connected state.
            bridge.controller.lanServer = server;
            bridge.controller.lanConnected = true;
            SignallingManager controller = bridge.controller;
            if (server) {
                WebRtcClient callback = controller.callback;
                if (callback == null) {
                    Log.w("BVRUltimateTAG", "Signalling callback is null");
                } else {
                    // Callback failures are logged and swallowed so they cannot end the session
                    // before the read loop starts.
                    try {
                        callback.onLanReadyAsServer();
                    } catch (Exception exception) {
                        Log.e("BVRUltimateTAG", "Signalling callback failed", exception);
                    }
                }
            } else {
                WebRtcClient callback = controller.callback;
                if (callback == null) {
                    Log.w("BVRUltimateTAG", "Signalling callback is null");
                } else {
                    try {
                        callback.onLanReadyAsClient();
                    } catch (Exception exception) {
                        Log.e("BVRUltimateTAG", "Signalling callback failed", exception);
                    }
                }
            }
        }
        String line;
        // Each line must be a JSON object, or JSONException ends the session. Envelopes with any
        // other kind are ignored, and a "json" body that is not an object throws.
        while (!this.closed && (line = readLine(reader, MAX_LINE_BYTES)) != null) {
            JSONObject envelope = new JSONObject(line);
            String name = envelope.optString("kind", "");
            if ("text".equals(name)) {
                this.owner.onMessage(envelope.optString("body", ""));
            } else if ("json".equals(name)) {
                this.owner.onMessage(envelope.getJSONObject("body"));
            }
        }
    }
}
