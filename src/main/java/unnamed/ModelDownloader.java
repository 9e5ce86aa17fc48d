/*
 * Fetches a YOLO11 TFLite model over HTTP into a temporary sibling file, moves it over modelFile
 * and hands it to the service's loadYoloModel. Every step that can go wrong throws, so a single
 * catch handles all failures: it logs the stack trace, deletes the temporary file, clears the
 * service's yoloDownloading flag and posts a ServiceResetTask to the main looper. Streams and the
 * connection are closed in finally whatever the outcome.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;

public final class ModelDownloader implements Runnable {

  public final CameraXService service;
  public final File modelFile;

  public ModelDownloader(CameraXService service, File modelFile) {
    this.service = service;
    this.modelFile = modelFile;
  }

  @Override
  public void run() {
    String downloadUrl = "https://models.example/yolo11n_256_int8.tflite";

    // Writing beside the target means an interrupted transfer leaves the existing model in place.
    File tempFile = new File(
	    modelFile.getParentFile(),
	    "yolo11n_256_int8.tflite.download"
    );

    HttpURLConnection connection = null;
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;

    try {
      if (tempFile.exists()) {
        tempFile.delete();
      }

      service.log("YOLO11 download URL=" + downloadUrl);

      connection = (HttpURLConnection) new URL(downloadUrl).openConnection();
      connection.setRequestMethod("GET");
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(60000);
      connection.setUseCaches(false);
      connection.setInstanceFollowRedirects(true);
      connection.connect();

      int responseCode = connection.getResponseCode();
      String contentType = connection.getContentType();

      if (responseCode != 200) {
        throw new IOException("HTTP " + responseCode + " " + connection.getResponseMessage());
      }

      // A 200 response carrying HTML would otherwise be saved as the model.
      if (contentType != null && contentType.toLowerCase(Locale.US).contains("text/html")) {
        throw new IOException("Server returned HTML instead of YOLO model");
      }

      inputStream = connection.getInputStream();
      fileOutputStream = new FileOutputStream(tempFile, false);

      byte[] buffer = new byte[8192];
      int read;
      long totalBytes = 0L;

      while ((read = inputStream.read(buffer)) != -1) {
        fileOutputStream.write(buffer, 0, read);
        totalBytes += read;
      }

      fileOutputStream.flush();
      // sync pushes the bytes to storage before the rename; a failing sync is ignored because the
      // data was already flushed.
      try {
        fileOutputStream.getFD().sync();
      } catch (Throwable ignored) {
      }

      if (totalBytes <= 0L) {
        throw new IOException("Downloaded YOLO model is empty");
      }

      // The old model is deleted first because renameTo can fail onto an existing file; until the
      // rename succeeds no model file exists.
      if (modelFile.exists() && !modelFile.delete()) {
        throw new IOException("Cannot replace old YOLO model");
      }

      if (!tempFile.renameTo(modelFile)) {
        throw new IOException("Cannot move downloaded YOLO model");
      }

      if (!modelFile.exists() || modelFile.length() <= 0L) {
        throw new IOException("YOLO model missing after download");
      }

      service.log("YOLO11 downloaded: file=" + modelFile.getAbsolutePath() + " size=" + modelFile.length());
	service.loadYoloModel(modelFile);
    } catch (Throwable throwable) {
	// Catching Throwable sends every failure, including ones thrown by loadYoloModel, through this
	// cleanup.
	service.logError("YOLO11 download failed: " + Log.getStackTraceString(throwable));

      if (tempFile.exists()) {
        tempFile.delete();
      }

	// Clearing the flag allows a later download attempt to start.
	service.yoloDownloading.set(false);

      new Handler(Looper.getMainLooper()).post(new ServiceResetTask(service));
    } finally {
      if (inputStream != null) {
        try {
          inputStream.close();
        } catch (Throwable ignored) {
        }
      }

      if (fileOutputStream != null) {
        try {
          fileOutputStream.close();
        } catch (Throwable ignored) {
        }
      }

      if (connection != null) {
        connection.disconnect();
      }
    }
  }
}
