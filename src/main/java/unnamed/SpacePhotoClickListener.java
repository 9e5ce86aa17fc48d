/*
 * Handles gallery item events. onItemSelected selects an item only when input is settled.
 * onItemDeselected extends the selection while items are selected; otherwise it opens
 * SpacePhotoActivity with the tapped file, every file path, and the position.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

public final class SpacePhotoClickListener implements ItemSelectionListener {
  public final GalleryFragment2 host;

  public SpacePhotoClickListener(GalleryFragment2 host) {
    this.host = host;
  }

  @Override
  public void onItemSelected(int index) {
    long now = SystemClock.elapsedRealtime();
    GalleryFragment2 host = this.host;
    // Taps within 500 ms of the last refresh, or during scrolling or suppressed layout, are
    // ignored: a refresh at 10000 and a tap at 10300 are dropped.
    if (now - host.lastRefreshTime >= 500L && !host.snapHelper.isScrolling() && !host.recyclerView.isLayoutSuppressed()) {
      host.selectItem(index);
    }
  }

  @Override
  public void onItemDeselected(int index) {
    GalleryFragment2 host = this.host;
    // While any item is selected, taps change the selection instead of opening the viewer.
    if (host.adapter.getSelectedCount() > 0) {
      host.selectItem(index);
    } else {
      String.valueOf(index);

      android.content.Intent intent = new Intent(host.context, SpacePhotoActivity.class);

      String first = ((MediaEntry) host.items.get(index)).path;
      intent.putExtra("FileName", first);

      // Passing every path lets the viewer move between all items, starting at position.
      String[] names = new String[host.items.size()];
      for (int i = 0; i < host.items.size(); i++) {
        names[i] = ((MediaEntry) host.items.get(i)).path;
      }
      intent.putExtra("FilesName", names);

      intent.putExtra("position", index);
      host.startActivityForResult(intent, 920);
    }
  }
}
