/*
 * Downloads a detection model file over HTTP into the service's files directory and reports the
 * outcome through the service's log and flags. Bytes go to a temporary file that replaces the
 * target only after a complete, non-empty download, so a failure before that step leaves any
 * previous model in place. The service's cocoDownloading flag is cleared in every outcome, which
 * lets a later attempt start.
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

/**
 * Downloads the COCO SSD detection model into the app's files directory.
 */
public final class ModelDownloadTask implements Runnable {
    public final MainService service;

    public ModelDownloadTask(MainService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        final MainService current = MainService.instance;
        final MainService svc = this.service;
        final AtomicBoolean lock = svc.cocoDownloading;
        File target;
        HttpURLConnection con = null;
        InputStream raw = null;
        FileOutputStream out = null;
        File temp;
        target = new File(svc.context.getFilesDir(),
                "coco_ssd_mobilenet_v1_1.0_quant.tflite");
        temp = new File(svc.context.getFilesDir(),
                "coco_ssd_mobilenet_v1_1.0_quant.tflite.download");
        try {
            svc.logInfo("COCO download URL=https://models.example/coco_ssd_mobilenet_v1_1.0_quant.tflite");
            final URL url = new URL(
                    "https://models.example/coco_ssd_mobilenet_v1_1.0_quant.tflite");
            con = (HttpURLConnection) url.openConnection();
            con.setRequestMethod("GET");
            // A 15 s connect timeout and a 60 s read timeout make a stalled server end the task
            // through the catch block instead of hanging it.
            con.setConnectTimeout(15000);
            con.setReadTimeout(60000);
            con.setUseCaches(false);
            con.connect();
            // Any status other than 200 is raised as an IOException and handled in the catch block
            // before any file is written.
            if (con.getResponseCode()
                    != HttpURLConnection.HTTP_OK) {
                throw new IOException(
                        "COCO HTTP "
                                + con.getResponseCode());
            }
            raw = con.getInputStream();
            // Write to a temporary file first and move it into place when complete.
            out = new FileOutputStream(temp, false);
            final byte[] buf = new byte[8192];
            long total = 0L;
            int n;
            while ((n = raw.read(buf)) != -1) {
                out.write(buf, 0, n);
                total += n;
            }
            out.flush();
            // A zero-byte body is rejected so an empty file never replaces a working model.
            if (total <= 0L) {
                throw new IOException("Downloaded COCO model is empty");
            }
            // The old model is deleted before the rename; if the rename then fails, no model
            // remains at the target path.
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace old COCO model");
            }
            if (!temp.renameTo(target)) {
                throw new IOException(
                        "Cannot finalize COCO model");
            }
            svc.logInfo("COCO download complete: file="
                    + target.getAbsolutePath()
                    + " size=" + target.length());
            // The flags change only after the file is in place, so the model is never reported
            // available before it exists.
            svc.cocoModelMissing = false;
            svc.cocoModelAvailable = true;
        } catch (Throwable throwable) {
            svc.logError("COCO download failed: "
                    + Log.getStackTraceString(
                            throwable));
            // Partial data is removed so the next attempt starts clean; the flags stay unchanged.
            if (temp.exists()) {
                temp.delete();
            }
        } finally {
            if (raw != null) {
                try {
                    raw.close();
                } catch (Throwable ignored) {
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Throwable ignored) {
                }
            }
            if (con != null) {
                con.disconnect();
            }
            // Releasing the flag in finally lets another download start even after an exception.
            lock.set(false);
        }
    }
}
