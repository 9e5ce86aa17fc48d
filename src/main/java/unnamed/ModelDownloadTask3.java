/*
 * Downloads a model file over HTTP into a temporary file in the target directory, swaps it in for
 * the final model file, then hands off to ModelDownloadController on the service's executor. The
 * owner's CameraXService supplies logging, the downloadInProgress flag, the modelReady flag and
 * the pendingModel slot that this task updates. On any failure it clears those fields, removes the
 * temporary file and posts DownloadFailureTask to the handler. On success the in-progress flag is
 * left unchanged for the follow-up task to handle.
 */
package unnamed;

import android.net.Uri;
import android.os.Handler;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

public final class ModelDownloadTask3 implements Runnable {
  public final DownloadOwner owner;
  public final File directory;
  public final String fileName;
  public final File modelFile;
  public final Handler handler;

  public ModelDownloadTask3(DownloadOwner owner, File directory, String fileName, File modelFile, Handler handler) {
    this.owner = owner;
    this.directory = directory;
    this.fileName = fileName;
    this.modelFile = modelFile;
    this.handler = handler;
  }

  @Override
  public final void run() {
    File finalModelFile = this.modelFile;
    Handler handler2 = this.handler;
    DownloadOwner owner = this.owner;
    CameraXService cameraXService = owner.service;
    AtomicBoolean isDownloading = cameraXService.downloadInProgress;
    String tmpName = this.fileName;
    String tempName = PathUtils.concat(tmpName, ".download");
    final File f = this.directory;
    File tmpFile = new File(f, tempName);
    // succeeded becomes true only after the final file is verified; the failure cleanup reads it
    // to decide whether to clear the in-progress flag.
    boolean succeeded = false;
    HttpURLConnection httpURLConnection = null;
    InputStream inputStream = null;
    FileOutputStream fileOutputStream = null;
    try {
      // A leftover temporary file from an earlier attempt is deleted first; if deletion fails this
      // is only logged, because the FileOutputStream opened later with append false truncates the
      // file anyway.
      if (tmpFile.exists() && !tmpFile.delete()) {
        cameraXService.log("downloadInternal::could not delete old temp file " + tmpFile.getAbsolutePath());
      }
      // Uri.encode escapes the file name, so characters such as spaces or slashes cannot change
      // the URL path.
      String str = "https://models.example/" + Uri.encode(tmpName);
      cameraXService.log("downloadInternal::url " + str);
      URL url = new URL(str);
      HttpURLConnection connection = (HttpURLConnection) url.openConnection();
      httpURLConnection = connection;
      connection.setRequestMethod("GET");
      // The connection gets 15 s to connect and 60 s between reads, and caches are off so a stored
      // copy is not served instead of the server's file.
      connection.setConnectTimeout(15000);
      connection.setReadTimeout(60000);
      connection.setUseCaches(false);
      connection.setInstanceFollowRedirects(true);
      connection.connect();
      int code = connection.getResponseCode();
      String message = connection.getResponseMessage();
      String contentType = connection.getContentType();
      int contentLength = connection.getContentLength();
      cameraXService.log("downloadInternal::responseCode=" + code + " message=" + message + " contentType=" + contentType + " contentLength=" + contentLength);
      // Only status 200 counts as success; any other code, including 206 or 304, is turned into an
      // IOException and goes to the failure path.
      if (code != 200) {
        throw new IOException("HTTP " + code + " " + message);
      }
      // HTML bodies that still come back with status 200 are rejected; lowercasing with Locale.US
      // makes the content-type check case-insensitive.
      if (contentType != null && contentType.toLowerCase(Locale.US).contains("text/html")) {
        throw new IOException("Server returned HTML instead of model file");
      }
      InputStream in = connection.getInputStream();
      try {
        long total = 0L;
        FileOutputStream fileOutputStream2 = new FileOutputStream(tmpFile, false);
        try {
          // Copies in 8 KB chunks and counts the bytes itself, because getContentLength returns -1
          // when the server sends no length.
          byte[] buffer = new byte[8192];
          while (true) {
            int n = in.read(buffer);
            if (n == -1) break;
            fileOutputStream2.write(buffer, 0, n);
            total += n;
          }
          // flush followed by sync pushes the bytes to storage before the rename; a failing sync
          // is only logged and the download continues.
          fileOutputStream2.flush();
          try {
            fileOutputStream2.getFD().sync();
          } catch (Exception e) {
            cameraXService.log("downloadInternal::sync skipped " + e);
          }
          // A zero-byte body is treated as a failure even when the status was 200.
          if (total <= 0L) {
            throw new IOException("Downloaded file is empty");
          }
          // The old model is removed before renaming because File.renameTo is not guaranteed to
          // replace an existing target.
          if (finalModelFile.exists() && !finalModelFile.delete()) {
            throw new IOException("Cannot delete old model file");
          }
          if (!tmpFile.renameTo(finalModelFile)) {
            throw new IOException("Cannot rename temp file to final model file");
          }
          // Existence and size are checked again after the rename in case it reported success
          // without leaving a usable file.
          if (!finalModelFile.exists() || finalModelFile.length() <= 0L) {
            throw new IOException("Final model file missing or empty after rename");
          }
          cameraXService.log("downloadInternal::file created " + finalModelFile.getAbsolutePath() + " size=" + finalModelFile.length());
          succeeded = true;
          // The follow-up controller gets the same owner, name, handler and final file, and runs
          // on the service's executor.
          ModelDownloadController ModelDownloadController = new ModelDownloadController(owner, tmpName, handler2, finalModelFile);
          cameraXService.execute(ModelDownloadController);
          // Close errors on the success path are swallowed so they cannot turn a completed
          // download into a failure.
          try {
            in.close();
          } catch (Exception e) {
          }
          try {
            fileOutputStream2.close();
          } catch (Exception e) {
          }
          connection.disconnect();
          return;
        } catch (Throwable th) {
          // These inner catches only publish the open streams to the outer variables, so the final
          // cleanup can close them before the throwable moves on.
          fileOutputStream = fileOutputStream2;
          inputStream = in;
          throw th;
        }
      } catch (Throwable th) {
        inputStream = in;
        throw th;
      }
    } catch (Throwable th) {
      // Every Throwable, including the IOExceptions thrown above, ends here, where service state
      // is reset and the failure is reported.
      try {
        cameraXService.log("downloadInternal::download failed " + Log.getStackTraceString(th));
        // Clearing readiness and the pending model keeps the service from using a partly
        // downloaded file.
        cameraXService.modelReady.set(false);
        cameraXService.pendingModel = null;
        isDownloading.set(false);
        if (tmpFile.exists() && !tmpFile.delete()) {
          cameraXService.log("downloadInternal::failed to delete temp file " + tmpFile.getAbsolutePath());
        }
        DownloadFailureTask DownloadFailureTask = new DownloadFailureTask(owner);
        // Posting through the handler runs DownloadFailureTask on the handler's thread instead of
        // this worker thread.
        handler2.post(DownloadFailureTask);
      } finally {
        if (inputStream != null) {
          try {
            inputStream.close();
          } catch (Exception e) {
          }
        }
        if (fileOutputStream != null) {
          try {
            fileOutputStream.close();
          } catch (Exception e) {
          }
        }
        if (httpURLConnection != null) {
          httpURLConnection.disconnect();
        }
        // The flag was already cleared above; this repeats the reset in case the logging or
        // posting before it threw.
        if (!succeeded) {
          isDownloading.set(false);
        }
      }
    }
  }
}
