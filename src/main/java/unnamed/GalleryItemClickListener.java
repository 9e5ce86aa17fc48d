/*
 * Routes gallery item events. One callback updates the multi-selection when items are already
 * selected; otherwise it opens the video activity at position i, passing every item's path. The
 * other callback adds to the selection unless the gallery restarted under 500 ms ago, is
 * fast-scrolling, or has layout suppressed. Errors when opening are logged.
 */
package unnamed;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

import java.util.Locale;

public final class GalleryItemClickListener implements ItemSelectionListener {
    public final GalleryFragment fragment;

    public GalleryItemClickListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override // unnamed.ItemSelectionListener
    public final void onItemDeselected(int i) {
        GalleryFragment galleryFragment = this.fragment;
        try {
            if (galleryFragment.galleryAdapter.getSelectedCount() > 0) {
                galleryFragment.updateSelection(i);
            } else if (galleryFragment.galleryItems != null && i >= 0 && i < galleryFragment.galleryItems.size()) {
                MediaEntry mediaEntry = (MediaEntry) galleryFragment.galleryItems.get(i);
                // Names ending in .json, compared case-insensitively under a fixed locale, are
                // flagged so the viewer receives their path as raw JSON. Other entries get an
                // empty path.
                boolean isJson = mediaEntry != null && mediaEntry.name != null && mediaEntry.name.toLowerCase(Locale.US).endsWith(".json");
                Intent intent = new Intent(galleryFragment.context, (Class<?>) SpaceVideoActivity.class);
                intent.putExtra("FileName", mediaEntry.path);
                // Every entry's path is sent together with POSITION, so the viewer can move
                // between items.
                String[] strArr = new String[galleryFragment.galleryItems.size()];
                for (int j = 0; j < galleryFragment.galleryItems.size(); j++) {
                    strArr[j] = ((MediaEntry) galleryFragment.galleryItems.get(j)).path;
                }
                intent.putExtra("FilesName", strArr);
                intent.putExtra("POSITION", i);
                intent.putExtra("AdsStatus", AccountTypeUtils.getAdsStatus(galleryFragment.counter));
                intent.putExtra("IS_RAW_JSON", isJson);
                intent.putExtra("RAW_JSON_PATH", isJson ? mediaEntry.path : "");
                // Request code 900 identifies this launch when the result returns to the fragment.
                galleryFragment.startActivityForResult(intent, 900);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "GalleryFragment::onItemClick", e);
        }
    }

    @Override // unnamed.ItemSelectionListener
    public final void onItemSelected(int i) {
        GalleryFragment galleryFragment = this.fragment;
        // Elapsed realtime keeps wall-clock changes out of the 500 ms guard. For example, after a
        // restart at 10000 ms, selections are ignored until 10500 ms.
        if (SystemClock.elapsedRealtime() - galleryFragment.lastRestartTime < 500 || galleryFragment.fastScrollerHelper.isScrolling() || galleryFragment.recyclerView.isLayoutSuppressed()) {
            return;
        }
        galleryFragment.updateSelection(i);
    }
}
