/*
 * Runs a TCP server that receives raw camera frames, compresses each one to JPEG and posts it to
 * the main thread. It first binds the service's server socket to a free port from 9988 to 9998,
 * announces that port over UDP, and starts an audio server thread. Then, while the service is
 * running, it accepts one client at a time and reads frames until the client drops, the service
 * stops, or streamMode becomes 50. The serverSocket, clientSocket and serverPort fields written
 * here belong to the service and are shared with it.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

public final class FrameServerTask2 implements Runnable {
    public final MainService service;

    public FrameServerTask2(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService service = MainService.instance;
        this.service.serverSocket = null;
        try {
            // Each pass tries one port. On success the loop breaks with serverPort set and the
            // socket left open. On failure the socket is closed and the reason is logged: the
            // port-in-use text for IOException, the generic text for anything else.
            for (int port = 9988; port <= 9998; ++port) {
                String message = "Other error conencting";
                try {
                    this.service.serverSocket = new ServerSocket();
                    // Address reuse must be set before binding, which is why the socket is created
                    // unbound and bound afterwards.
                    this.service.serverSocket.setReuseAddress(true);
                    this.service.serverSocket.bind(new InetSocketAddress(port));
                    this.service.serverPort = port;
                    // The broadcast is sent only after a successful bind, so the port it
                    // advertises is the one actually listening.
                    UdpBroadcastSender.send(this.service, "ParentsUnit:" + this.service.serverPort);
                    break;
                } catch (IOException e) {
                    message = "Port " + port + " in use. Trying next...";
                } catch (Exception e) {
                    // keep the generic message and try the next port
                }
                if (this.service.serverSocket != null) {
                    try {
                        this.service.serverSocket.close();
                    } catch (IOException ignored) {
                        // nothing to do
                    }
                }
                this.service.logEvent(message);
            }

            (new Thread(new AudioStreamServer(this.service))).start();

            while (this.service.running) {
                try {
                    this.service.showStatus("Waiting for clients...", true);
                    this.service.logStatus("Waiting for client..." + this.service.connectionInfo);
                    this.service.clientSocket = this.service.serverSocket.accept();
                    this.service.logStatus("Client connected: " + this.service.clientSocket.getInetAddress());

                    try (DataInputStream input = new DataInputStream(
                            new BufferedInputStream(this.service.clientSocket.getInputStream()))) {
                        // Buffers are reused across one client's frames: the JPEG stream is reset
                        // for each frame, and the YUV array grows only when a larger frame
                        // arrives.
                        ByteArrayOutputStream jpegBuffer = new ByteArrayOutputStream(65536);
                        byte[] yuvBuffer = null;
                        // Frames are decoded on a worker thread, but display work goes to the
                        // service's main looper through this handler.
                        Handler mainHandler = new Handler(this.service.getMainLooper());

                        while (this.service.running && !this.service.clientSocket.isClosed()
                                && this.service.streamMode != 50) {
                            try {
                                // Each frame is three big-endian ints, for width, height and
                                // payload size, followed by the payload bytes, which are read as
                                // NV21.
                                int width = input.readInt();
                                int height = input.readInt();
                                int size = input.readInt();
                                // NV21 uses 1.5 bytes per pixel, so a 640x480 frame allows at most
                                // 640*480*3/2 = 460800 bytes. Computing in long keeps large sizes
                                // from overflowing. A non-positive dimension, or a result above
                                // Integer.MAX_VALUE, sets the limit to 0, so every size is
                                // rejected.
                                long frameBytes = (long) width * (long) height * 3L / 2L;
                                int maxSize = width > 0 && height > 0 && frameBytes <= Integer.MAX_VALUE
                                        ? (int) frameBytes : 0;
                                if (size > 0 && size <= maxSize) {
                                    // Allocating maxSize rather than size lets later frames with
                                    // the same or smaller dimensions reuse the array.
                                    if (yuvBuffer == null || yuvBuffer.length < maxSize) {
                                        yuvBuffer = new byte[maxSize];
                                    }

                                    input.readFully(yuvBuffer, 0, size);
                                    jpegBuffer.reset();
                                    YuvImage yuvImg = new YuvImage(yuvBuffer, 17, width, height, null);
                                    // Compresses at quality 80 out of 100. If compression fails,
                                    // the frame is dropped and reading continues with the next
                                    // header.
                                    if (!yuvImg.compressToJpeg(new Rect(0, 0, width, height), 80, jpegBuffer)) {
                                        Log.w("TCP", "Failed to convert YUV to JPEG");
                                        continue;
                                    }

                                    // Posts a copy of the bytes, because jpegBuffer is reset for
                                    // the next frame while the main thread may still be decoding
                                    // this one.
                                    byte[] jpegBytes = jpegBuffer.toByteArray();
                                    mainHandler.post(new ImageDecodeTask(this.service, jpegBytes));
                                    continue;
                                }

                                Log.w("TCP", "Invalid frame size: " + size + " (max allowed: " + maxSize + ")");
                                // Rejected frames, including a zero or negative size, are passed
                                // to discardFrame with their declared size before the next header
                                // is read.
                                this.service.discardFrame(input, size);
                            } catch (IOException e) {
                                // Any read failure, including end of stream when the client
                                // closes, ends this client's loop; the finally block then closes
                                // its socket.
                                this.service.logEvent("Client disconnected or read error: " + e.getMessage());
                                break;
                            } catch (OutOfMemoryError oom) {
                                // An OutOfMemoryError keeps the client connected: the code
                                // requests a collection, pauses 100 ms and goes back to reading
                                // headers.
                                this.service.logEvent("OutOfMemoryError while processing frame: " + oom.getMessage());
                                System.gc();
                                Thread.sleep(100L);
                            } catch (Exception e) {
                                this.service.logEvent("Other frame error: " + e.getMessage());
                                break;
                            }
                        }
                    }
                } catch (IOException e) {
                    // A failed accept waits two seconds before the loop retries, so repeated
                    // failures do not spin.
                    this.service.logEvent("Accept failed: " + e.getMessage());

                    try {
                        Thread.sleep(2000L);
                    } catch (InterruptedException ex) {
                        // nothing to do
                    }
                } finally {
                    // Runs after each client session or failed accept, so the next accept starts
                    // with the previous client socket closed.
                    try {
                        if (this.service.clientSocket != null && !this.service.clientSocket.isClosed()) {
                            this.service.clientSocket.close();
                            this.service.logEvent("Client socket closed.");
                        }
                    } catch (IOException e) {
                        this.service.logEvent("Error closing client socket: " + e.getMessage());
                    }

                }
            }
        } catch (Exception e) {
            // An InterruptedException from the out-of-memory pause is not caught by the inner
            // handlers; it ends the whole server here.
            Log.e("TCP", "Server error: " + e.getMessage());
        } finally {
            try {
                // The server socket is closed once, on the way out, whatever ended the loops.
                if (this.service.serverSocket != null && !this.service.serverSocket.isClosed()) {
                    this.service.serverSocket.close();
                    this.service.logEvent("Server socket closed.");
                }
            } catch (IOException e) {
                this.service.logEvent("Error closing server socket: " + e.getMessage());
            }

        }

    }
}
