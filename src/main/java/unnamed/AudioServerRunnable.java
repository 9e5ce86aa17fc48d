/*
 * Runs a TCP server on the given port that plays raw PCM audio from one client at a time through
 * an AudioTrack. The outer loop accepts a connection and builds a streaming track sized to the
 * platform minimum buffer. The inner loop copies each read into that track until the stream ends,
 * a read fails, or the activity clears isActive. The track and socket of each client are released
 * before the next accept.
 */
package unnamed;

import android.media.AudioTrack;
import android.util.Log;

import com.selvitro.BVRUltimate.MainActivitywifi2;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Objects;

public final class AudioServerRunnable implements Runnable {
    public final MainActivitywifi2 activity;
    public final int port;

    public AudioServerRunnable(MainActivitywifi2 activity, int port) {
        this.activity = activity;
        this.port = port;
    }

    @Override
    public final void run() {
        MainActivitywifi2 activity = this.activity;
        int port = this.port;
        int flag = MainActivitywifi2.DEFAULT_FLAG;
        try (ServerSocket serverSocket = new ServerSocket(port)) {
            while (true) {
                if (!activity.isActive) {
                    break;
                }
                Socket clientSocket = serverSocket.accept();
                Objects.toString(clientSocket.getInetAddress());
                DataInputStream dataInputStream = new DataInputStream(clientSocket.getInputStream());
                int sampleRate = 16000;
                int channelConfig = 4;
                int audioFormat = 2;
                // Channel config 4 is mono output and format 2 is 16-bit PCM at 16000 Hz. The
                // minimum size also sets the read buffer, so one read never exceeds one track
                // buffer.
                int minBufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat);
                // getMinBufferSize reports failures as -1 or -2. Only a positive size builds a
                // track; any other result is logged and the client is dropped.
                if (minBufferSize != -1 && minBufferSize != -2 && minBufferSize > 0) {
                    int mode = 1;
                    int streamType = 3;
                    // Stream type 3 is the music stream and mode 1 is streaming mode, so write()
                    // feeds data as it arrives.
                    AudioTrack audioTrack = new AudioTrack(streamType, sampleRate, channelConfig, audioFormat, minBufferSize, mode);
                    audioTrack.play();
                    byte[] buffer = new byte[minBufferSize];
                    try {
                        while (true) {
                            if (!activity.isActive) {
                                break;
                            }
                            int bytesRead = dataInputStream.read(buffer);
                            int endOfStream = -1;
                            if (bytesRead == endOfStream) {
                                break;
                            }
                            // A read may end inside a 16-bit sample; the missing byte completes it.
                            if ((bytesRead & 1) != 0) {
                                // A read of 3 bytes pulls one more, so 4 bytes (two whole samples)
                                // are written. If the stream ends first, readFully throws and the
                                // client cleanup runs.
                                dataInputStream.readFully(buffer, bytesRead, 1);
                                bytesRead++;
                            }
                            audioTrack.write(buffer, 0, bytesRead);
                        }
                    } catch (IOException e) {
                        Log.e("BVRUltimateTAG", "Audio client error: " + e.getMessage());
                    } finally {
                        audioTrack.stop();
                        audioTrack.release();
                        clientSocket.close();
                    }
                } else {
                    Log.e("BVRUltimateTAG", "Invalid buffer size: " + minBufferSize);
                    clientSocket.close();
                }
            }
        } catch (IOException e) {
            String str = "Audio server error: " + e.getMessage();
            Log.e("BVRUltimateTAG", str);
        }
    }
}
