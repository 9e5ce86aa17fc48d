/*
 * Runnable that downloads the COCO SSD quantized TFLite model with an HTTP GET into the service's
 * files directory. It writes to a .download temp file and renames that onto the final name only
 * after a non-empty body has arrived. On success it marks the service's model as available and no
 * longer missing. On any failure it logs the stack trace and deletes the temp file. In every case
 * the streams and connection are closed and cocoDownloadRunning is cleared, so a later download
 * can start.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicBoolean;

public final class CocoModelDownloader implements Runnable {
    public final MainService service;

    public CocoModelDownloader(MainService service) {
        this.service = service;
    }

    @Override public final void run() {
        MainService service = MainService.instance;
        MainService target = this.service;
        // The flag is captured before the try so the finally block can always reset it.
        AtomicBoolean downloading = target.cocoDownloadRunning;
        File finalReal = new File(target.context.getFilesDir(), "coco_ssd_mobilenet_v1_1.0_quant.tflite");
        // Writing under a temp name means a partial download never sits at the final path.
        File tmp = new File(target.context.getFilesDir(), "coco_ssd_mobilenet_v1_1.0_quant.tflite" + ".download");
        HttpURLConnection connection = null;
        InputStream inputStream = null;
        FileOutputStream outputStream = null;

        try {
            target.logDebug("COCO download URL=https://models.example/coco_ssd_mobilenet_v1_1.0_quant.tflite");
            URL url = new URL("https://models.example/coco_ssd_mobilenet_v1_1.0_quant.tflite");
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            // 15 s to connect and 60 s between reads; a stalled read throws and goes to the
            // failure path.
            connection.setConnectTimeout(15_000);
            connection.setReadTimeout(60_000);
            connection.setUseCaches(false);
            connection.connect();
            // Any status other than 200 is treated as a failure and ends in the catch block.
            if (connection.getResponseCode() != 200) {
                throw new IOException("COCO HTTP " + connection.getResponseCode());
            }

            inputStream = connection.getInputStream();
            // Passing false truncates any temp file left over from an earlier run.
            outputStream = new FileOutputStream(tmp, false);

            byte[] b = new byte[8192];
            int n;
            long total = 0L;
            while ((n = inputStream.read(b)) != -1) {
                outputStream.write(b, 0, n);
                total += n;
            }
            outputStream.flush();
            // A zero-byte body is rejected, so an empty file never replaces an existing model.
            if (total <= 0) {
                throw new IOException("Downloaded COCO model is empty");
            }
            // The old model is deleted first because File.renameTo can fail when the target
            // already exists.
            if (finalReal.exists() && !finalReal.delete()) {
                throw new IOException("Cannot replace old COCO model");
            }
            if (!tmp.renameTo(finalReal)) {
                throw new IOException("Cannot finalize COCO model");
            }
            target.logDebug("COCO download complete: file=" + finalReal.getAbsolutePath() + " size=" + finalReal.length());
            target.cocoModelMissing = false;
            target.cocoModelAvailable = true;
        } catch (Throwable t) {
            target.logError("COCO download failed: " + Log.getStackTraceString(t));
            if (tmp.exists()) {
                tmp.delete();
            }
        } finally {
            if (inputStream != null) {
                // Close errors are swallowed so one failing close cannot skip the remaining
                // cleanup or the flag reset.
                try {
                    inputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Throwable ignored) {
                }
            }
            if (connection != null) {
                connection.disconnect();
            }
            downloading.set(false);
        }
    }
}
