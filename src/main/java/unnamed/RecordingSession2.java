package unnamed;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.channels.FileChannel;

/**
 * Uncompressed audio-only recording (format 5): 16-bit mono PCM at 44.1 kHz from the microphone,
 * written after a WAV header whose sizes are filled in when the recording stops.
 */
public final class RecordingSession2 {
    public static final int SAMPLE_RATE = 44100;

    public final int format;
    public final FileDescriptor descriptor;
    public AudioRecord audioRecord;
    public Thread thread;
    public volatile boolean running;
    public long dataBytes;
    public FileOutputStream output;

    public RecordingSession2(int format, FileDescriptor descriptor) {
        this.format = format;
        this.descriptor = descriptor;
    }

    public void start() throws IOException {
        int minBuffer = AudioRecord.getMinBufferSize(SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        int bufferSize = Math.max(minBuffer, SAMPLE_RATE / 5 * 2);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, SAMPLE_RATE, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, bufferSize);
        output = new FileOutputStream(descriptor);
        output.write(header(0L));
        dataBytes = 0L;
        running = true;
        audioRecord.startRecording();
        final byte[] buffer = new byte[bufferSize];
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    int read = audioRecord.read(buffer, 0, buffer.length);
                    if (read <= 0) {
                        continue;
                    }
                    try {
                        output.write(buffer, 0, read);
                        dataBytes += read;
                    } catch (IOException e) {
                        Log.e("BVRUltimateTAG", "WAV write: " + e);
                        running = false;
                    }
                }
            }
        }, "BVR-WAV");
        thread.start();
    }

    /** Stops the microphone and writes the final sizes into the header. */
    public void stop() {
        running = false;
        if (thread != null) {
            try {
                thread.join(1000L);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            thread = null;
        }
        if (audioRecord != null) {
            try {
                audioRecord.stop();
            } catch (IllegalStateException e) {
                Log.e("BVRUltimateTAG", "WAV stop: " + e);
            }
            audioRecord.release();
            audioRecord = null;
        }
        if (output != null) {
            try {
                FileChannel channel = output.getChannel();
                channel.position(0L);
                channel.write(ByteBuffer.wrap(header(dataBytes)));
                output.flush();
            } catch (IOException e) {
                Log.e("BVRUltimateTAG", "WAV header: " + e);
            }
            output = null;
        }
    }

    /** The 44-byte RIFF/WAVE header for the given number of PCM bytes. */
    public static byte[] header(long pcmBytes) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put(new byte[]{'R', 'I', 'F', 'F'});
        b.putInt((int) (36 + pcmBytes));
        b.put(new byte[]{'W', 'A', 'V', 'E', 'f', 'm', 't', ' '});
        b.putInt(16);
        b.putShort((short) 1);
        b.putShort((short) 1);
        b.putInt(SAMPLE_RATE);
        b.putInt(SAMPLE_RATE * 2);
        b.putShort((short) 2);
        b.putShort((short) 16);
        b.put(new byte[]{'d', 'a', 't', 'a'});
        b.putInt((int) pcmBytes);
        return b.array();
    }
}
