/*
 * Runs importExternalFilesFolder on the calling thread, then posts a FileUtilResultTask carrying
 * its boolean result to the context's main looper, so the result is handled on the main thread.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;

public final class FileUtilRunnable implements Runnable {

    public final Context context;

    public FileUtilRunnable (Context context) {
        this.context = context;
    }

    @Override
    public final void run () {
        Context context = this.context;
        boolean ok = VideoFileUtils.importExternalFilesFolder(context);

        try {
            // If creating the Handler or posting throws, the exception goes to ExceptionLogger
            // with a FileUtilServiceIntent:: prefix and the result is not delivered.
            new Handler(context.getMainLooper()).post(new FileUtilResultTask(this, ok));
        } catch (Exception exception) {
            StringBuilder sb = new StringBuilder("FileUtilServiceIntent::");
            ExceptionLogger.logException(exception, sb, "BVRUltimateTAG");
        }
    }
}
