/*
 * Runs one detection pass on a frame. It drops frames whose generation no longer matches
 * owner.previewGeneration, can centre-crop the frame to the targetWidth:targetHeight ratio, runs
 * detector.detect, saves an annotated frame when detections exist, and posts an OverlayUpdateTask
 * to owner.mainHandler with the size actually analysed. Nested finally blocks free any cropped
 * copy and, if requested, the input.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.util.List;

/** Runs the detector on a frame, optionally cropped to the target aspect ratio, saves annotated frames
 * and posts the overlay update; always clears the owner's busy flag. */
public final class InferenceTask implements Runnable {
  public final CameraMapFragment owner;
  public final Bitmap bitmap;
  public final BvrObjectDetector detector;
  public final int generation;
  public final boolean cropToAspect;
  public final int targetWidth, targetHeight;
  public final int viewWidth, viewHeight;
  public final boolean recycleInput;
  public final Context context;
  public final WebcamEntry callback;

  public InferenceTask(CameraMapFragment owner, Bitmap bitmap, BvrObjectDetector detector, int generation, boolean cropToAspect, int targetWidth, int targetHeight, int viewWidth, int viewHeight, Context context, WebcamEntry callback, boolean recycleInput) {
    this.owner = owner;
    this.bitmap = bitmap;
    this.detector = detector;
    this.generation = generation;
    this.cropToAspect = cropToAspect;
    this.targetWidth = targetWidth;
    this.targetHeight = targetHeight;
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    this.context = context;
    this.callback = callback;
    this.recycleInput = recycleInput;
  }

  @Override public void run() {
    Bitmap bitmap = this.bitmap;
    CameraMapFragment owner = this.owner;
    BvrObjectDetector detector = this.detector;
    int generation = this.generation;
    boolean cropToAspect = this.cropToAspect;
    int targetWidth = this.targetWidth;
    int targetHeight = this.targetHeight;
    int viewWidth = this.viewWidth;
    int viewHeight = this.viewHeight;
    Context context = this.context;
    WebcamEntry callback = this.callback;
    boolean recycleInput = this.recycleInput;
    Bitmap renderInput = bitmap;
    try {
      // Without a detector the frame is only freed, if asked; the outer finally still clears
      // frameBusy.
      if (detector == null) {
        if (recycleInput && !bitmap.isRecycled()) bitmap.recycle();
        return;
      }
      Bitmap inputBitmap = bitmap;
      try {
        // A stale frame returns early; both finally blocks still run, freeing bitmaps and clearing
        // frameBusy.
        if (generation != owner.previewGeneration) return;
        if (cropToAspect && targetWidth > 0 && targetHeight > 0) {
          float viewAspect = (float) viewWidth;
          float targetAspect = viewAspect / (float) Math.max(1, viewHeight);
          float frameAspect = (float) targetWidth / (float) targetHeight;
          // targetAspect here is the view's width over height. Example: view 1920x1080 (1.778) and
          // target 4x3 (1.333): 1.778 exceeds 1.343, so cropWidth is round(1080*1.333)=1440 and
          // the crop starts at x=(1920-1440)/2=240. Ratios within 0.01 are not cropped.
          if (targetAspect > frameAspect + 0.01f) {
            int cropWidth = Math.max(1, Math.min(viewWidth, Math.round((float) viewHeight * frameAspect)));
            // Crop coordinates come from the view size, so the bitmap must be at least viewWidth
            // by viewHeight; otherwise createBitmap throws and the catch below logs it.
            inputBitmap = Bitmap.createBitmap(bitmap, (viewWidth - cropWidth) / 2, 0, cropWidth, viewHeight);
          } else if (targetAspect < frameAspect - 0.01f) {
            int cropHeight = Math.max(1, Math.min(viewHeight, Math.round((float) viewWidth / frameAspect)));
            inputBitmap = Bitmap.createBitmap(bitmap, 0, (viewHeight - cropHeight) / 2, viewWidth, cropHeight);
          }
        }
        int renderWidth = inputBitmap.getWidth();
        int renderHeight = inputBitmap.getHeight();
        renderInput = inputBitmap;
        List detections = detector.detect(inputBitmap);
        // Generation is checked again because it may have changed while detect ran.
        if (generation == owner.previewGeneration && detections != null && !detections.isEmpty() && context != null && callback != null) {
          DetectionPhotoSaver.saveAnnotatedFrame(context, callback, inputBitmap, detections, null);
        }
        owner.mainHandler.post(new OverlayUpdateTask(owner, generation, renderWidth, renderHeight, cropToAspect, targetWidth, targetHeight, detections));
      } catch (Exception e) {
        Log.w("BVR-OSIRIS", "Selected camera inference failed", e);
      } finally {
        // Bitmap.createBitmap can return the source itself for a full-size region; then
        // renderInput equals bitmap and is freed only through recycleInput.
        if (renderInput != bitmap && !renderInput.isRecycled()) {
          renderInput.recycle();
        }
        if (recycleInput && !bitmap.isRecycled()) bitmap.recycle();
      }
    } finally {
      owner.frameBusy.set(false);
    }
  }
}
