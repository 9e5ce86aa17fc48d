/*
 * Polls the MainService for a captured frame and shows it in the zone editor while the dialog is
 * open. Each run takes the pending frame and clears it. When there is no frame, the run re-posts
 * the runnable in retryHolder after 250 ms until the deadline, and after that it replaces the
 * status text with guidance. If the dialog has closed or the fragment is detached, the run stops
 * without rescheduling.
 */
package unnamed;

import androidx.appcompat.app.AlertDialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.widget.TextView;

import com.selvitro.BVRUltimate.BvrActivityZoneEditorView;
import com.selvitro.BVRUltimate.MainService;

public final class PreviewFrameWaiter implements Runnable {
    public final BabyMonitorFragment fragment;
    public final AlertDialog dialog;
    public final MainService service;
    public final BvrActivityZoneEditorView zoneEditorView;
    /**
     * Compared with SystemClock.elapsedRealtime, so it is a monotonic time in milliseconds.
     */
    public final long deadline;
    public final Handler handler;
    /**
     * Slot 0 holds the runnable that is scheduled for the next poll.
     */
    public final Runnable[] retryHolder;
    public final TextView statusView;

    public PreviewFrameWaiter(BabyMonitorFragment babyMonitorFragment, AlertDialog alertDialog3, MainService mainService, BvrActivityZoneEditorView bvrActivityZoneEditorView, long j, Handler handler, Runnable[] runnableArr, TextView textView) {
        this.fragment = babyMonitorFragment;
        this.dialog = alertDialog3;
        this.service = mainService;
        this.zoneEditorView = bvrActivityZoneEditorView;
        this.deadline = j;
        this.handler = handler;
        this.retryHolder = runnableArr;
        this.statusView = textView;
    }

    @Override
    public final void run() {
        Bitmap bitmap;
        androidx.fragment.app.Fragment hostFragment = this.fragment;
        Dialog dialog = this.dialog;
        MainService mainService = this.service;
        BvrActivityZoneEditorView bvrActivityZoneEditorView = this.zoneEditorView;
        long j = this.deadline;
        Handler handler = this.handler;
        Runnable[] runnableArr = this.retryHolder;
        TextView textView = this.statusView;
        // Throws NullPointerException if no fragment was given.
        hostFragment.getClass();
        // Once the dialog closes or the fragment detaches, no further poll is scheduled, so the
        // loop ends there.
        if (dialog.isShowing() && hostFragment.isAdded()) {
            // Take the pending frame so it is shown only once.
            synchronized (mainService) {
                bitmap = mainService.capturedFrame;
                mainService.capturedFrame = null;
            }
            if (bitmap != null) {
                bvrActivityZoneEditorView.setPreview(bitmap);
            } else if (SystemClock.elapsedRealtime() < j) {
                // Example: a deadline 5 s ahead allows about 20 polls at 250 ms each.
                handler.postDelayed(runnableArr[0], 250L);
            } else {
                // Reached only after the deadline passes without a frame; no further poll follows.
                textView.setText("No detection frame available. Start the camera and enable its AI/motion video analysis, then reopen. Existing zones can still be disabled here.");
            }
        }
    }
}
