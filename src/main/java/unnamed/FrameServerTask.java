/*
 * Runs the receiving TCP side of a video link for MainActivitywifi2. It binds a server socket on
 * the first free port from 9988 to 9998, broadcasts that port, and starts an audio server on the
 * next port up. It then accepts one client at a time. Each client sends length-prefixed raw
 * frames, which are converted to JPEG, decoded to a Bitmap and posted to the UI thread. The
 * activity's serverSocket, port, connectedSocket and isActive fields are shared state, and
 * clearing isActive ends both loops once the current read or accept returns.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Log;

import com.selvitro.BVRUltimate.MainActivitywifi2;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;

public final class FrameServerTask implements Runnable {
    public final MainActivitywifi2 activity;

    public FrameServerTask(MainActivitywifi2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        MainActivitywifi2 mainActivitywifi2 = this.activity;
        try {
            mainActivitywifi2.serverSocket = null;
            // Ports are tried in order from 9988 through 9998 inclusive, eleven candidates, and
            // the first bind that succeeds ends the search.
            int candidatePort = 9988;
            while (true) {
                if (candidatePort > 9998) {
                    break;
                }
                try {
                    mainActivitywifi2.serverSocket = new ServerSocket();
                    // Address reuse must be set before bind to take effect, so that a restart can
                    // rebind a port still held in TIME_WAIT.
                    mainActivitywifi2.serverSocket.setReuseAddress(true);
                    mainActivitywifi2.serverSocket.bind(new InetSocketAddress(candidatePort));
                    mainActivitywifi2.port = candidatePort;
                    // The broadcast happens only after a successful bind, so peers learn a bound
                    // port, e.g. "ParentsUnit:9990" when 9988 and 9989 were busy.
                    UdpBroadcastSender.send(mainActivitywifi2, "ParentsUnit:" + mainActivitywifi2.port);
                    break;
                }
                catch (IOException unused) {
                    Log.w("BVRUltimateTAG", "Port " + candidatePort + " in use. Trying next...");
                    try {
                        // Each failed attempt closes its socket before the next port gets a fresh
                        // one.
                        if (mainActivitywifi2.serverSocket != null) {
                            mainActivitywifi2.serverSocket.close();
                        }
                    } catch (IOException ignored) {
                    }
                    candidatePort++;
                }
            }
            // The audio server listens one port above the bound video port, e.g. 9989 when video
            // got 9988.
            int nextPort = mainActivitywifi2.port + 1;
            new Thread(new AudioServerRunnable(mainActivitywifi2, nextPort)).start();
            while (mainActivitywifi2.isActive) {
                try {
                    mainActivitywifi2.showStatus("Waiting for clients...");
                    mainActivitywifi2.connectedSocket = mainActivitywifi2.serverSocket.accept();
                    DataInputStream dataInputStream = new DataInputStream(new BufferedInputStream(mainActivitywifi2.connectedSocket.getInputStream()));
                    while (mainActivitywifi2.isActive && !mainActivitywifi2.connectedSocket.isClosed()) {
                        try {
                            // Each frame arrives as a big-endian 4-byte length followed by that
                            // many bytes.
                            int readInt = dataInputStream.readInt();
                            // 460800 is 640 × 480 × 1.5, the size of one NV21 frame at that
                            // resolution. For lengths outside 1 to 460800, the size is logged and
                            // no payload is read.
                            if (readInt <= 0 || readInt > 460800) {
                                Log.w("TCP", "Invalid frame size: " + readInt);
                            } else {
                                byte[] frameBytes = new byte[readInt];
                                dataInputStream.readFully(frameBytes);
                                // NV21 frame, 640x480
                                YuvImage yuvImage = new YuvImage(frameBytes, 17, 640, 480, null);
                                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                                // The whole frame is compressed at quality 90, and the JPEG bytes
                                // are then decoded back into a Bitmap for display.
                                if (yuvImage.compressToJpeg(new Rect(0, 0, 640, 480), 90, byteArrayOutputStream)) {
                                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                                    byteArrayOutputStream.close();
                                    Bitmap decodeByteArray = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                                    if (decodeByteArray != null) {
                                        // View updates must happen on the UI thread, so the bitmap
                                        // is handed over through runOnUiThread.
                                        mainActivitywifi2.runOnUiThread(new Wifi2BitmapDisplayTask(mainActivitywifi2, decodeByteArray));
                                    }
                                } else {
                                    Log.w("TCP", "Failed to convert YUV to JPEG");
                                    byteArrayOutputStream.close();
                                }
                            }
                        } catch (IOException readError) {
                            Log.e("TCP", "Client disconnected or read error: " + readError.getMessage());
                            // A read failure ends only this client. The finally below closes its
                            // socket, and the outer loop then accepts the next client.
                            break;
                        }
                    }
                } catch (IOException acceptError) {
                    Log.e("TCP", "Accept failed: " + acceptError.getMessage());
                    try {
                        // The two-second wait keeps a repeatedly failing accept from spinning the
                        // CPU.
                        Thread.sleep(2000L);
                    } catch (InterruptedException ignored) {
                    }
                } finally {
                    try {
                        Socket socket = mainActivitywifi2.connectedSocket;
                        if (socket != null && !socket.isClosed()) {
                            mainActivitywifi2.connectedSocket.close();
                        }
                    } catch (IOException closeError) {
                        Log.e("TCP", "Error closing client socket: " + closeError.getMessage());
                    }
                }
            }
        }
        catch (Exception serverError) {
            String message = "Server error: " + serverError.getMessage();
            Log.e("TCP", message);
        }
        finally {
            try {
                if (mainActivitywifi2.serverSocket != null && !mainActivitywifi2.serverSocket.isClosed()) {
                    mainActivitywifi2.serverSocket.close();
                }
            }
            catch (IOException closeError) {
                String message = "Error closing server socket: " + closeError.getMessage();
                Log.e("TCP", message);
            }
        }
    }
}
