/*
 * Runnable that hands a scanned item list to the owning gallery fragment and restarts its adapter,
 * but only while the fragment is added and its activity is neither finishing nor destroyed; the
 * fragment's refreshing flag is cleared at the end on every path, including when logging itself
 * throws.
 */
package unnamed;

import android.app.Activity;
import android.util.Log;

import java.util.ArrayList;

public final class AdapterRestartTask implements Runnable {
  public final ImageFileScanTask fragment;
  public final ArrayList items;

  public AdapterRestartTask(ImageFileScanTask fragment, ArrayList items) {
    this.fragment = fragment;
    this.items = items;
  }

  @Override
  public void run() {
    GalleryFragment2 galleryFragment = fragment.owner;

    try {
      if (galleryFragment.isAdded()) {
        Activity activity = galleryFragment.getActivity();

        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
          // A null list becomes an empty one, so the fragment never holds null items.
          if (items == null) {
            galleryFragment.items = new ArrayList();

          } else {
            galleryFragment.items = items;
          }

          galleryFragment.restartAdapterOnGui();
        }
      }

    } catch (Throwable th) {
      try {
        Log.e("BVRUltimateTAG", "RestartAdapterOnThread main failed", th);

      } catch (Throwable e) {
        galleryFragment.refreshing.set(false);
        throw e;
      }
    }
    galleryFragment.refreshing.set(false);
  }

}
