/*
 * Reacts to taps, long presses and pinch-zoom ends on the image grid of ImageGalleryFragment. A
 * tap toggles selection while any item is selected, and otherwise opens SpacePhotoActivity with
 * every path. A long press starts or changes selection unless a zoom just ended or is still
 * running. The zoom end stores the new column count and stamps the time that the long-press check
 * reads.
 */
package com.selvitro.BVRUltimate;

import android.content.Intent;
import android.os.SystemClock;

import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomingRecyclerView$OnScaleEndListener;

public final class ImageGalleryGridListener implements ZoomingRecyclerView$OnScaleEndListener, GalleryAdapter$OnClickListener {
    public final ImageGalleryFragment fragment;

    public ImageGalleryGridListener(ImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position) {
        ImageGalleryFragment fragment = this.fragment;
        // While selecting, a tap acts like a long press and never opens the viewer.
        if (fragment.mAdapter.getSelectedItemCount() > 0) {
            ImageGalleryFragment.ToggleSelection(fragment, position);
            return;
        }
        Intent intent = new Intent(fragment.mContext, SpacePhotoActivity.class);
        intent.putExtra("FileName", ((SquareViewItem) fragment.mFiles.get(position)).AbsolutePath);
        // The viewer gets the full path list and the tapped index; position 4 of 30 files sends 30
        // paths and 4. Request code 920 routes its result to onActivityResult.
        String[] strArr = new String[fragment.mFiles.size()];
        for (int i = 0; i < fragment.mFiles.size(); i++) {
            strArr[i] = ((SquareViewItem) fragment.mFiles.get(i)).AbsolutePath;
        }
        intent.putExtra("FilesName", strArr);
        intent.putExtra("position", position);
        fragment.startActivityForResult(intent, 920);
    }

    @Override
    public void onItemLongClick(int position) {
        // A long press within 500 ms after a zoom end, during an item animation, or while scaling
        // is ignored.
        if (SystemClock.elapsedRealtime() - this.fragment.mLastClickTime < 500) {
            return;
        }
        ImageGalleryFragment imageGalleryFragment = this.fragment;
        if (imageGalleryFragment.itemAnimator.isRunning() || imageGalleryFragment.recyclerView.mIsScaling) {
            return;
        }
        ImageGalleryFragment.ToggleSelection(imageGalleryFragment, position);
    }

    @Override
    public void onScaleEndListener() {
        ImageGalleryFragment fragment = this.fragment;
        int spanCount = fragment.layoutManager.getSpanCount();
        if (fragment.mSharedPreferences == null) {
            fragment.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(fragment.mContext);
        }
        // commit writes synchronously, so the span count is persisted before the adapter is
        // updated.
        fragment.mSharedPreferences.edit().putInt("GridImageSpanCount", spanCount).commit();
        fragment.mAdapter.mSpanCount = spanCount;
        fragment.mLastClickTime = SystemClock.elapsedRealtime();
    }
}
