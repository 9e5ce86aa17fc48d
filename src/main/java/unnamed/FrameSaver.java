package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Continuous mode of the headless renderer: each frame read back is appended as a JPEG to a motion
 * JPEG file. encoder is the stream frames are pushed into; clearing it stops the pushes, and
 * flush closes the file.
 */
public final class FrameSaver {
    public final Context context;
    public final Object lock = new Object();
    public OutputStream encoder;
    public OutputStream stream;
    public File file;

    public FrameSaver(Context context) {
        this.context = context;
    }

    public final void open() throws IOException {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "RTSP");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File out = new File(dir, "RTSP-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".mjpeg");
        OutputStream stream = new BufferedOutputStream(new FileOutputStream(out));
        synchronized (lock) {
            file = out;
            this.stream = stream;
            encoder = stream;
        }
    }

    public final void push(Bitmap frame) {
        synchronized (lock) {
            if (encoder == null) {
                return;
            }
            try {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, encoder);
            } catch (RuntimeException e) {
                // A failed write detaches the stream; flush still closes the file.
                Log.w("BVR-RtspHeadless", "Continuous frame not saved", e);
                encoder = null;
            }
        }
    }

    /** Closes the file and hands it to the media scanner; an empty file is deleted. */
    public final void flush() {
        File out;
        synchronized (lock) {
            encoder = null;
            if (stream != null) {
                closeQuietly(stream);
                stream = null;
            }
            out = file;
            file = null;
        }
        if (out == null) {
            return;
        }
        if (out.length() == 0L) {
            out.delete();
            return;
        }
        MediaScannerConnection.scanFile(context, new String[]{out.getAbsolutePath()}, null, null);
    }

    private static void closeQuietly(OutputStream stream) {
        try {
            stream.close();
        } catch (IOException ignored) {
        }
    }
}
