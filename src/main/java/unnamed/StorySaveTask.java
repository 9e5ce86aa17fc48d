/*
 * Saves one story image in the background. The constructor takes a private mutable copy of the
 * bitmap, so the task owns it and the caller's bitmap is never touched. run checks the service
 * state, optionally draws detection labels, saves and publishes the copy, and in finally clears
 * storySaveInProgress and recycles the copy. The abort paths also clear storySaveRequested.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

public final class StorySaveTask implements Runnable {
    public final MainService service;
    /**
     * Not final because run sets it to null after recycling it.
     */
    public Bitmap bitmap;
    public final ArrayList detections;

    public StorySaveTask(Bitmap bitmap, MainService mainService, ArrayList arrayList) {
        this.service = mainService;
        // Stays null when the input is null or recycled or the copy throws; run then aborts.
        this.bitmap = null;
        this.detections = arrayList;
        if (bitmap != null) {
            try {
                // The copy is mutable so drawLabels can draw on it; a null config falls back to
                // ARGB_8888.
                if (!bitmap.isRecycled()) {
                    // Keep a private copy so the caller may recycle its bitmap
                    this.bitmap = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, true);
                }
            } catch (Exception e) {
                mainService.logError("STORY_SAVE_CONSTRUCTOR_BITMAP_ERROR:" + e);
                this.bitmap = null;
            }
        }
    }

    @Override
    public final void run() {
        MainService mainService = this.service;
        mainService.logInfo("STORY_SAVE_RUN_ENTER: state=" + mainService.serviceState + " bmpNull=" + (this.bitmap == null) + " bmpRecycled=" + (this.bitmap != null && this.bitmap.isRecycled()) + " detections=" + this.detections.size());
        // An active baby monitor skips the state check and the save goes ahead.
        if (mainService.babyMonitor != null && mainService.babyMonitorActive) {
            mainService.logInfo("STORY_SAVE_BABY_MONITOR");
        } else if (mainService.serviceState != 130 && mainService.serviceState != 100 && mainService.serviceState != 90 && mainService.serviceState != 140) {
            mainService.logError("STORY_SAVE_ABORT_STATE:" + ((int) mainService.serviceState));
            mainService.storySaveRequested.set(false);
            return;
        }
        try {
            Bitmap bitmap = this.bitmap;
            // Aborts inside the try still reach the finally block, which clears
            // storySaveInProgress.
            if (bitmap == null) {
                mainService.logError("STORY_SAVE_ABORT: constructor bitmap == null");
                mainService.storySaveRequested.set(false);
                return;
            }
            if (bitmap.isRecycled()) {
                mainService.logError("STORY_SAVE_ABORT: constructor bitmap recycled");
                mainService.storySaveRequested.set(false);
                return;
            }
            mainService.logInfo("STORY_SAVE_BITMAP_OK:" + this.bitmap.getWidth() + "x" + this.bitmap.getHeight());
            // Label errors are logged and swallowed, so the bitmap is saved and published even if
            // labels were only partly drawn.
            try {
                if (mainService.drawLabelsEnabled) {
                    mainService.logInfo("STORY_SAVE_DRAW_LABELS_START");
                    mainService.drawLabels(this.bitmap, this.detections);
                    mainService.logInfo("STORY_SAVE_DRAW_LABELS_DONE");
                }
            } catch (Exception e) {
                mainService.logError("STORY_SAVE_DRAW_LABELS_ERROR:" + e);
            }
            mainService.logInfo("STORY_SAVE_BEFORE_SAVEIMAGEOPENCV");
            mainService.saveImageOpenCv(this.bitmap);
            mainService.logInfo("STORY_SAVE_AFTER_SAVEIMAGEOPENCV");
            // The finally block recycles this bitmap right after, so publishStoryImage must finish
            // with it or copy it before returning.
            mainService.publishStoryImage(this.bitmap);
        } catch (Exception e) {
            mainService.logError("STORY_SAVE_RUN_ERROR:" + e);
            Log.e("BVRUltimateTAG", "STORY_SAVE_RUN_ERROR", e);
        } finally {
            // Reset on every path through the try, error or not.
            mainService.storySaveInProgress.set(false);
            try {
                Bitmap current = this.bitmap;
                if (current != null && !current.isRecycled()) {
                    this.bitmap.recycle();
                }
            } catch (Exception e) {
                ServiceErrorLog.log("STORY_SAVE_BITMAP_RECYCLE_ERROR:", e, mainService);
            }
            // Cleared so running the task again aborts at the null check.
            this.bitmap = null;
            mainService.logInfo("STORY_SAVE_RUN_FINALLY");
        }
    }
}
