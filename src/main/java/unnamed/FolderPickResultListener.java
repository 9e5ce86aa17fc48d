/*
 * Handles the folder picker's result: a null URI is ignored; otherwise it tries to persist read
 * and write access, stores the tree URI on the fragment and in its preferences, and reloads the
 * video list.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/** Implementation of the Intent callback to persist SAF folder access. */
public final class FolderPickResultListener
    implements
        ActivityResultListener {

  public final BvrMediaBrowserFragment fragment;

  /**
   * @param fragment BvrMediaBrowserFragment instance
   */
  public FolderPickResultListener(BvrMediaBrowserFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onActivityResult(Object result) {
    BvrMediaBrowserFragment browserFragment = this.fragment;
    Uri obj = (Uri) result;
    // Null arrives when nothing was picked, and nothing changes.
    if (obj == null) {
      return;
    }
    try {
      browserFragment.requireContext().getContentResolver()
          .takePersistableUriPermission(obj,
                  Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
    } catch (Exception e) {
      // A failure to persist access is only logged; the URI is still saved and used below.
      Log.w("BvrMediaBrowser", "Could not persist SAF permission", e);
    }
    browserFragment.safTreeUri = obj;
    browserFragment.browserPrefs.edit().putString("bvr_saf_tree_uri", obj.toString()).apply();
    browserFragment.loadVideos();
  }
}
