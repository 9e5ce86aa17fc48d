/*
 * Runs the recovery scan at background priority and posts at most one outcome task to the main
 * handler, each carrying the scan id. The outcomes are: stop when a recording is already active,
 * skip when one became active during the scan, success with the result otherwise, or failure on an
 * exception. Nothing is posted once the thread has been interrupted after the scan.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import java.util.ArrayList;

/**
 * Background task that checks for recoverable recordings and posts the
 * outcome to the browser's main handler. The check is skipped while a
 * recording is active.
 */
public final class MediaScanTask implements Runnable {

    public final BvrMediaBrowserFragment browser;

    public final Context context;

    /**
     * Passed unchanged to whichever outcome task is posted.
     */
    public final int scanId;

    public final ArrayList paths;

    public final String rootPath;



    public MediaScanTask(BvrMediaBrowserFragment browser, Context context, int scanId,

                  ArrayList paths, String rootPath) {

        this.browser = browser;

        this.context = context;

        this.scanId = scanId;

        this.paths = paths;

        this.rootPath = rootPath;

    }



    @Override

    public void run() {

        final BvrMediaBrowserFragment fragment = browser;

        final Context ctx = context;

        final int sid = scanId;

        final ArrayList paths = this.paths;

        final String rootPath = this.rootPath;

        final Handler uiHandler = fragment.mainHandler;

        try {

            // Applies to the calling thread itself, not only to this task.
            Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);

            if (Mp4Recovery2.isRecordingActive(ctx)) {

                uiHandler.post(new StopTask(fragment, sid));

                return;

            }

            ScanResult result = Mp4Recovery2.scanRecoverable(ctx, paths, rootPath);

            // An interrupt during the scan drops the result without posting any task.
            if (Thread.currentThread().isInterrupted()) return;

            // Recording is checked again because it may have started during the scan; a result
            // from that window is reported as skipped, not as success.
            if (Mp4Recovery2.isRecordingActive(ctx)) {

                uiHandler.post(new ScanSkipTask(fragment, sid));

            } else {

                uiHandler.post(new ScanSuccessTask(fragment, sid, result));

            }

        } catch (Exception e) {

            // An exception on an interrupted thread is neither logged nor reported.
            if (!Thread.currentThread().isInterrupted()) {

                Log.w("BvrMediaBrowser", "Automatic recovery scan skipped or failed", e);

                uiHandler.post(new ScanFailureTask(fragment, sid));

            }

        }

    }

}
