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
    public final void onItemClick(int i) {
        GalleryFragment galleryFragment = this.fragment;
        try {
            if (galleryFragment.galleryAdapter.getSelectedCount() > 0) {
                galleryFragment.updateSelection(i);
            } else if (galleryFragment.galleryItems != null && i >= 0 && i < galleryFragment.galleryItems.size()) {
                MediaEntry mediaEntry = (MediaEntry) galleryFragment.galleryItems.get(i);
                boolean isJson = mediaEntry != null && mediaEntry.artist != null && mediaEntry.artist.toLowerCase(Locale.US).endsWith(".json");
                Intent intent = new Intent(galleryFragment.context, (Class<?>) SpaceVideoActivity.class);
                intent.putExtra("FileName", mediaEntry.title);
                String[] strArr = new String[galleryFragment.galleryItems.size()];
                for (int i2 = 0; i2 < galleryFragment.galleryItems.size(); i2++) {
                    strArr[i2] = ((MediaEntry) galleryFragment.galleryItems.get(i2)).title;
                }
                intent.putExtra("FilesName", strArr);
                intent.putExtra("POSITION", i);
                intent.putExtra("AdsStatus", AccountTypeUtils.getAdsStatus(galleryFragment.unusedCounter));
                intent.putExtra("IS_RAW_JSON", isJson);
                intent.putExtra("RAW_JSON_PATH", isJson ? mediaEntry.title : "");
                galleryFragment.startActivityForResult(intent, 900);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "GalleryFragment::onItemClick", e);
        }
    }

    @Override // unnamed.ItemSelectionListener
    public final void onItemLongClick(int i) {
        GalleryFragment galleryFragment = this.fragment;
        if (SystemClock.elapsedRealtime() - galleryFragment.lastRestartTime < 500 || galleryFragment.fastScrollerHelper.isDragging() || galleryFragment.recyclerView.L0) {
            return;
        }
        galleryFragment.updateSelection(i);
    }
}
