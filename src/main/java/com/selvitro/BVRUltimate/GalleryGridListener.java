/*
 * Receives taps, long presses and pinch-zoom ends from GalleryFragment's video grid. While a
 * selection exists, a tap toggles selection; otherwise it opens SpaceVideoActivity with every file
 * path and the tapped position. A long press toggles selection. The scale-end callback saves the
 * new column count and stamps mLastClickTime, which the long-press handler uses to ignore presses
 * for 500 ms after a zoom.
 */
package com.selvitro.BVRUltimate;

import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomingRecyclerView$OnScaleEndListener;

import unnamed.AccountTypeUtils;

public final class GalleryGridListener implements ZoomingRecyclerView$OnScaleEndListener, GalleryAdapter$OnClickListener {
    public final GalleryFragment fragment;

    public GalleryGridListener(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        GalleryFragment galleryFragment = this.fragment;
        try {
            // While anything is selected, a tap changes the selection instead of playing the
            // video.
            if (galleryFragment.mAdapter.getSelectedItemCount() > 0) {
                GalleryFragment.toggleItemSelection(galleryFragment, position);
                return;
            }
            Intent intent = new Intent(galleryFragment.mContext, SpaceVideoActivity.class);
            intent.putExtra("FileName", ((SquareViewItem) galleryFragment.mFiles.get(position)).AbsolutePath);
            // Every path is passed in grid order, together with the tapped index. The player's
            // returned POSITION is read by onActivityResult under code 900.
            String[] fileNames = new String[galleryFragment.mFiles.size()];
            for (int index = 0; index < galleryFragment.mFiles.size(); index++) {
                fileNames[index] = ((SquareViewItem) galleryFragment.mFiles.get(index)).AbsolutePath;
            }
            intent.putExtra("FilesName", fileNames);
            intent.putExtra("POSITION", position);
            intent.putExtra("AdsStatus", AccountTypeUtils.getAdsStatus(galleryFragment.mAdsStatus));
            galleryFragment.startActivityForResult(intent, 900);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public void onItemLongClick(int position) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        GalleryFragment galleryFragment = this.fragment;
        // Ignore long clicks right after a zoom gesture or while animating
        if (elapsedRealtime - galleryFragment.mLastClickTime >= 500L && !galleryFragment.itemAnimator.isRunning()
                && !galleryFragment.recyclerView.mIsScaling) {
            GalleryFragment.toggleItemSelection(galleryFragment, position);
        }
    }

    @Override
    public void onScaleEndListener() {
        GalleryFragment galleryFragment = this.fragment;
        int spanCount = galleryFragment.layoutManager.getSpanCount();
        if (galleryFragment.mSharedPreferences == null) {
            galleryFragment.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(galleryFragment.mContext);
        }
        // The span count is saved under GridVideoSpanCount and copied into the adapter.
        galleryFragment.mSharedPreferences.edit().putInt("GridVideoSpanCount", spanCount).commit();
        galleryFragment.mAdapter.mSpanCount = spanCount;
        galleryFragment.mLastClickTime = SystemClock.elapsedRealtime();
    }
}
