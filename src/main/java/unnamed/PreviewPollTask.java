/*
 * Polls the service for a detection frame to show in the activity zone editor. Each run takes and
 * clears the pending frame and, if there is one, sets it as the editor's preview. Otherwise it
 * reposts pollTasks[0] every 250 ms until the deadline, then shows a status message. Polling stops
 * once the dialog is hidden or the fragment is detached.
 */
package unnamed;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;
import com.selvitro.BVRUltimate.MainService;

public final class PreviewPollTask implements Runnable {
    public final CameraFragment dialogFragment;
    public final PreviewDialog dialog;
    public final MainService service;
    public final BvrActivityZoneEditorView zoneEditor;
    /**
     * Compared with SystemClock.elapsedRealtime, so it must be on that clock rather than
     * wall-clock time.
     */
    public final long deadline;
    public final Handler handler;
    /**
     * Only slot 0 is read; it holds the runnable that is reposted while waiting.
     */
    public final Runnable[] pollTasks;
    public final TextView statusText;

    public PreviewPollTask(CameraFragment cameraFragment, PreviewDialog previewDialog, MainService mainService, BvrActivityZoneEditorView bvrActivityZoneEditorView, long j, Handler handler, Runnable[] runnableArr, TextView textView) {
        this.dialogFragment = cameraFragment;
        this.dialog = previewDialog;
        this.service = mainService;
        this.zoneEditor = bvrActivityZoneEditorView;
        this.deadline = j;
        this.handler = handler;
        this.pollTasks = runnableArr;
        this.statusText = textView;
    }

    @Override // java.lang.Runnable
    public final void run() {
        androidx.fragment.app.Fragment fragment = this.dialogFragment;
        Dialog dialog = this.dialog;
        MainService mainService = this.service;
        BvrActivityZoneEditorView bvrActivityZoneEditorView = this.zoneEditor;
        long j = this.deadline;
        Handler handler = this.handler;
        Runnable[] runnableArr = this.pollTasks;
        TextView textView = this.statusText;
        fragment.getClass();
        // Ends polling once the dialog is dismissed or the fragment is no longer added, so views
        // of a closed dialog are not touched.
        if (!dialog.isShowing() || !fragment.isAdded()) {
            return;
        }
        Bitmap bitmap;
        // Take the pending frame and clear it so it is shown only once
        synchronized (mainService) {
            bitmap = mainService.pendingDetectionFrame;
            mainService.pendingDetectionFrame = null;
        }
        if (bitmap != null) {
            bvrActivityZoneEditorView.setPreview(bitmap);
        } else if (SystemClock.elapsedRealtime() < j) {
            handler.postDelayed(runnableArr[0], 250L);
        } else {
            textView.setText("No detection frame available. Start the camera and enable its AI/motion video analysis, then reopen. Existing zones can still be disabled here.");
        }
    }
}
