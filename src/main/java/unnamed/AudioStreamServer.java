/*
 * Listens on TCP port 9089 and plays each connected client's raw bytes as 16 kHz mono 16-bit PCM
 * through an AudioTrack, serving one client at a time. run keeps accepting clients while
 * service.audioServerRunning is true, and reads from a client only while audioStreamActive also
 * stays true. For every chunk it computes a peak amplitude, posted to the main looper when an
 * audioLevelListener is set, and an RMS level in decibels that calls onLoudNoiseDetected above 60.
 * Each client's track, stream and socket are released in the finally block, and I/O errors go to
 * reportError.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.os.Handler;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Objects;

public final class AudioStreamServer implements Runnable {
    private static final int SAMPLE_RATE = 16000;
    private static final int CHANNEL_CONFIG = AudioFormat.CHANNEL_OUT_MONO;
    private static final int AUDIO_FORMAT = AudioFormat.ENCODING_PCM_16BIT;

    public final MainService service;

    public AudioStreamServer(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        MainService service = this.service;
        MainService service2 = MainService.instance;
        Objects.requireNonNull(service);
        // The try-with-resources closes the listening socket when the accept loop ends or an error
        // escapes, and a bind failure goes straight to the outer catch.
        try (ServerSocket serverSocket = new ServerSocket(9089)) {
            while (service.audioServerRunning) {
                Socket socket = null;
                AudioTrack audioTrack = null;
                DataInputStream dataInputStream = null;
                try {
                    socket = serverSocket.accept();
                    Objects.toString(socket.getInetAddress());
                    dataInputStream = new DataInputStream(socket.getInputStream());
                    int minBufferSize = AudioTrack.getMinBufferSize(SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT);
                    // getMinBufferSize returns a negative error code when the platform rejects the
                    // format. In that case no track is created and the client is closed by the
                    // finally block without any data being read.
                    if (minBufferSize == AudioTrack.ERROR || minBufferSize == AudioTrack.ERROR_BAD_VALUE || minBufferSize <= 0) {
                        Log.e("BVRUltimateTAG", "Invalid buffer size: " + minBufferSize);
                    } else {
                        audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, SAMPLE_RATE, CHANNEL_CONFIG, AUDIO_FORMAT, minBufferSize, AudioTrack.MODE_STREAM);
                        audioTrack.play();
                        // The buffer holds exactly one minimum-size chunk, so one read delivers at
                        // most minBufferSize bytes.
                        byte[] buffer = new byte[minBufferSize];
                        while (service.audioServerRunning && service.audioStreamActive) {
                            int bytesRead = dataInputStream.read(buffer);
                            if (bytesRead == -1) break;
                            // An odd count would split a 16-bit sample, so one more byte is read
                            // to keep whole samples; for example, 1023 bytes read become 1024. If
                            // the stream ends first, readFully throws EOFException, which the
                            // IOException catch handles.
                            if ((bytesRead & 1) != 0) {
                                dataInputStream.readFully(buffer, bytesRead, 1);
                                bytesRead++;
                            }
                            if (bytesRead > 0) {
                                audioTrack.write(buffer, 0, bytesRead);
                                // Peak amplitude of the 16-bit little-endian samples
                                int maxAmplitude = 0;
                                for (int i = 0; i < bytesRead; i += 2) {
                                    // The low byte is masked to 0–255 and the high byte is
                                    // sign-extended, which gives a signed sample; for example,
                                    // bytes 0x00 and 0xFF give -256, which is then negated to 256.
                                    int amplitude = (buffer[i] & 0xFF) | (buffer[i+1] << 8);
                                    if (amplitude < 0) amplitude = -amplitude;
                                    if (amplitude > maxAmplitude) maxAmplitude = amplitude;
                                }

                                if (service.audioLevelListener != null) {
                                    new Handler(service.getMainLooper()).post(new AudioLevelUpdater(service, maxAmplitude));
                                }

                                long sumOfSquares = 0;
                                int numSamples = bytesRead / 2;
                                for (int i = 0; i < bytesRead; i += 2) {
                                    short sample = (short) ((buffer[i + 1] << 8) | (buffer[i] & 0xFF));
                                    // The largest product is 32768 squared, 1073741824, which
                                    // still fits in an int; only the running sum needs a long.
                                    sumOfSquares += sample * sample;
                                }
                                double rootMeanSquare = Math.sqrt((double) sumOfSquares / numSamples);
                                // The level is measured relative to amplitude 1, so an RMS of 1000
                                // gives exactly 60 dB and does not trigger; an all-zero chunk
                                // gives log10(0), negative infinity, and never triggers.
                                double dbValue = 20 * Math.log10(rootMeanSquare);
                                if (dbValue > 60.0) {
                                    Log.w("BVRUltimateTAG", "LOUD NOISE DETECTED! Volume: " + dbValue + " dB");
                                    service.onLoudNoiseDetected();
                                }
                            }
                        }
                    }
                } catch (IOException e) {
                    // A client failure is reported, and the outer loop goes on to accept the next
                    // client.
                    service.reportError("Audio client error: " + e.getMessage());
                } finally {
                    if (audioTrack != null) {
                        // With the flag cleared, the next accepted client is played only if
                        // something sets it true again; otherwise its track is created and
                        // released at once.
                        service.audioStreamActive = false;
                        try {
                            // Any IllegalStateException from stopping is ignored, so release still
                            // runs.
                            if(audioTrack.getPlayState() == AudioTrack.PLAYSTATE_PLAYING) audioTrack.stop();
                        } catch (IllegalStateException ignored) {}
                        audioTrack.release();
                    }
                    if (dataInputStream != null) {
                        try { dataInputStream.close(); } catch (IOException ignored) {}
                    }
                    if (socket != null) {
                        try { socket.close(); } catch (IOException ignored) {}
                    }
                }
            }
        } catch (IOException e) {
            service.reportError("Audio server error: " + e.getMessage());
        }
    }
}
