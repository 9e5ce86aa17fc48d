/*
 * Downloads a model file over HTTPS into a temporary file beside the target, then renames it into
 * place. It blocks on network and file I/O, so it runs off the main thread. Progress, success and
 * failure are each wrapped in a task and posted to the service through a main-looper Handler. On
 * any caught exception it clears the service's downloading markers and removes the temporary file
 * and any empty target.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selvitro.BVRUltimate.MainService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class ModelDownloadTask2 implements Runnable {

    public final MainService service;
    public final File directory;
    public final File targetFile;

    public ModelDownloadTask2(MainService service, File directory, File targetFile) {
        this.service = service;
        this.directory = directory;
        this.targetFile = targetFile;
    }

    @Override
    public void run() {
        MainService mainService = this.service;
        File targetFile = this.targetFile;

        // The temporary name is the model file name plus ".tmp" in the same directory, so an
        // interrupted download never leaves a partial file at the target path.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(mainService.modelFileName).append(".tmp");

        File tmpFile = new File(this.directory, stringBuilder.toString());
        HttpURLConnection connection = null;
        try {
            StringBuilder urlBuilder = new StringBuilder();
            urlBuilder.append("https://downloads.example/").append(mainService.modelFileName);

            connection = (HttpURLConnection) new URL(urlBuilder.toString()).openConnection();
            // Connecting may take up to 15 seconds, and each read may wait up to 60 seconds
            // without data.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(60000);
            connection.connect();
            int statusCode = connection.getResponseCode();
            // Only a 200 response is accepted; any other code becomes an IOException and goes to
            // the failure path below.
            if (statusCode != 200) {
                throw new IOException("HTTP error: " + statusCode);
            }
            // This is -1 when the server sends no length, which turns off progress reporting
            // below.
            long fileSize = connection.getContentLengthLong();

            InputStream inputStream = connection.getInputStream();
            try {
                try (FileOutputStream fos = new FileOutputStream(tmpFile)) {
                    byte[] buffer = new byte[8192];
                    int lastPercent = -1;
                    long totalBytesCopied = 0;
                    int bytesRead;
                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        fos.write(buffer, 0, bytesRead);
                        totalBytesCopied += bytesRead;
                        // Progress is only reported when the content length is known
                        if (fileSize > 0) {
                            // For a 100000-byte file, one 8192-byte read gives 8 percent and two
                            // reads give 16 percent. Three reads give 25 percent, so 5, 10, 15 and
                            // 20 are never reported. Every value that is reported is a multiple of
                            // 5.
                            int curPercent = (int) Math.round((totalBytesCopied * 100.0) / fileSize);
                            if (curPercent != lastPercent && curPercent % 5 == 0) {
                                // Each report is a fresh task posted to the main looper, so the
                                // service receives progress on the main thread.
                                new Handler(Looper.getMainLooper()).post(new ModelDownloadProgressTask(mainService, curPercent));
                                lastPercent = curPercent;
                            }
                        }
                    }
                    fos.flush();
                }
            } catch (Throwable error) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            inputStream.close();

            // The old target is removed first because File.renameTo's handling of an existing
            // destination differs between platforms.
            if (targetFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            }
            if (!tmpFile.renameTo(targetFile)) {
                throw new IOException("Cannot rename temp model file");
            }
            // A rename that succeeds but leaves a missing or zero-length file still counts as a
            // failure.
            if (!targetFile.exists() || targetFile.length() <= 0) {
                throw new IOException("Downloaded model file is empty");
            }

            new Handler(Looper.getMainLooper()).post(new ModelDownloadedTask(mainService, targetFile));
        } catch (Exception e) {
            // Clears both the in-progress flag and the request marker on the service before the
            // error is reported.
            mainService.modelDownloading.set(false);
            mainService.modelDownloadRequested = false;

            if (tmpFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                tmpFile.delete();
            }
            // Only an empty target is deleted, so a previously downloaded non-empty model survives
            // a failed refresh.
            if (targetFile.exists() && targetFile.length() <= 0) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            }

            new Handler(Looper.getMainLooper()).post(new ModelDownloadErrorTask(mainService, e));
        } finally {
            // Runs on both success and failure, releasing the connection after the streams are
            // done.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
