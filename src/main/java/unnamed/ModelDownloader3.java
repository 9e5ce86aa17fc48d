/*
 * Background job that downloads a named model over HTTP into the model folder and installs it. The
 * body is written to a name.download temp file, and progress is reported as a percentage through
 * the service. The temp file replaces the final file only after the length check, the close and
 * the non-empty check pass. On success the service gets the model id and name. On any failure the
 * temp file is deleted, an error status is shown and the download flags are reset under modelLock.
 * Streams and the connection are closed in finally.
 */
package unnamed;

import android.net.Uri;

import com.selvitro.BVRUltimate.MainService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ModelDownloader3 implements Runnable {
   public final String modelName;
   public final MainService service;
   public final File modelFile;
   public final int modelId;
   public final File modelFolder;

   public ModelDownloader3(MainService service, String modelName, File modelFolder, File modelFile, int modelId) {
      this.service = service;
      this.modelName = modelName;
      this.modelFolder = modelFolder;
      this.modelFile = modelFile;
      this.modelId = modelId;
   }

   @Override
   public final void run() {
      MainService service = this.service;
      String modelName = this.modelName;
      File modelFolder = this.modelFolder;
      File modelFile = this.modelFile;
      int modelId = this.modelId;
      HttpURLConnection connection = null;
      InputStream input = null;
      FileOutputStream output = null;

      try {
         // Uri.encode percent-escapes the name, so spaces or slashes cannot change the URL path.
         String encodedName = Uri.encode(modelName);
         URL url = new URL("https://models.example/" + encodedName);
         service.logInfo("Downloading model from: " + url);
         connection = (HttpURLConnection) url.openConnection();
         // Allows 15 s to connect and 30 s for each blocking read; a timeout throws and reaches
         // the catch cleanup.
         connection.setConnectTimeout(15000);
         connection.setReadTimeout(30000);
         connection.setRequestMethod("GET");
         connection.setDoInput(true);
         connection.connect();
         int responseCode = connection.getResponseCode();
         // Any status other than 200 is treated as a failure and handled by the catch block.
         if (responseCode != 200) {
            throw new IOException("HTTP " + responseCode + " " + connection.getResponseMessage());
         }

         // getContentLength returns -1 when the length is unknown, and then both the percentages
         // and the size check are skipped.
         int contentLength = connection.getContentLength();
         input = new BufferedInputStream(connection.getInputStream());

         File tempFile = new File(modelFolder, modelName + ".download");
         // Removes a temp file left over from an earlier attempt before writing.
         if (tempFile.exists()) {
            tempFile.delete();
         }

         output = new FileOutputStream(tempFile);

         byte[] buffer = new byte[16384];
         int lastPercent = -1;
         long totalRead = 0L;

         while (true) {
            int read = input.read(buffer);
            if (read == -1) {
               break;
            }

            output.write(buffer, 0, read);
            totalRead += (long) read;
            if (contentLength > 0) {
               // Example: 8192 of 16384 bytes gives 50. A status is sent only when the rounded
               // percent changes, so there are at most 101 updates.
               int percent = (int) Math.round(100.0D * (double) totalRead / (double) contentLength);
               if (percent != lastPercent) {
                  service.showStatus("downloading:" + percent + "%", true);
                  lastPercent = percent;
               }
            }
         }

         output.flush();
         // A short body with a known length, such as 900 of 1000 bytes, fails here before the
         // final file is touched.
         if (contentLength >= 0 && totalRead != (long) contentLength) {
            throw new IOException("Incomplete model download: " + totalRead + "" + contentLength + " bytes");
         }

         output.close();
         // already closed, so the cleanup below must not close it again
         output = null;

         // Catches a zero-byte body when the length was unknown or zero.
         if (tempFile.length() <= 0L) {
            throw new IOException("Downloaded file is empty");
         }

         // The existing final file is removed before the rename. If the rename then fails, no
         // model file is left at that path.
         if (modelFile.exists() && !modelFile.delete()) {
            throw new IOException("Cannot replace existing model file: " + modelFile.getAbsolutePath());
         }

         if (!tempFile.renameTo(modelFile)) {
            throw new IOException("Cannot rename temp file to final file");
         }

         service.logInfo("local model:: file created " + modelFile + " size=" + modelFile.length());
         // This method resets the download flags itself only on the failure path.
         service.onModelDownloaded(modelId, modelName);
         service.showStatus("Model downloaded once", true);
      } catch (Exception e) {
         service.logError("local model:: file not created " + e);
         // The temp path is rebuilt because tempFile exists only inside the try block; the delete
         // is harmless if the file was never created.
         new File(modelFolder, modelName + ".download").delete();
         service.showStatus("Cannot download model", true);
         synchronized (service.modelLock) {
            // downloadingModelName is cleared only if it still names this model, so a different
            // download recorded in the meantime keeps its marker.
            if (modelName.equals(service.downloadingModelName)) {
               service.downloadingModelName = null;
            }

            service.modelDownloading.set(false);
            service.modelDownloadStarted.set(false);
         }
      } finally {
         if (output != null) {
            try {
               output.close();
            } catch (Exception ignored) {
            }
         }

         if (input != null) {
            try {
               input.close();
            } catch (Exception ignored) {
            }
         }

         // Errors from every close and disconnect are swallowed, so cleanup does not replace the
         // earlier outcome.
         if (connection != null) {
            try {
               connection.disconnect();
            } catch (Exception ignored) {
            }
         }
      }
   }
}
