package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

/**
 * Scans the owner's directory for jpg files off the main thread and posts the result to the
 * owner's handler.
 */
public final class ImageScanRunnable
    implements Runnable {

  /** The owner whose directory is scanned. */
  public final ImageScanOwner owner;

  /** Android Context for file-system access. */
  public final Context context;

  public ImageScanRunnable(ImageScanOwner owner, Context context) {
    this.owner = owner;
    this.context = context;
  }

  @Override
  public final void run() {
    ImageScanOwner owner = this.owner;
    ArrayList results;
    try {
      results = StorageUtils.findImageFilesInDirectory(new String[]{"jpg"}, context, owner.scanDirectory);
    } catch (Throwable t) {
      Log.e("BVRUltimateTAG", "findImageFilesInDirectory failed", t);
      // Clear the flag so a later scan can run again.
      owner.scanning.set(false);
      return;
    }
    owner.handler.post(
        new ScanResultRunnable(this, results));
  }

}
