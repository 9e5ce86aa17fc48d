package com.selvitro.BVRUltimate;

import android.os.Handler;
import android.util.Log;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.selvitro.BVRUltimate.zoomablerecycler.GridAdapter;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomItemAnimator;

import unnamed.JvmClassMappingKt;

/**
 * Finds the recorded videos of the older video grid in the background, then rebuilds the grid
 * on the main thread.
 */
public final class VideoFolderScanTask implements Runnable {
    public final GalleryFragment fragment;

    public VideoFolderScanTask(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        GalleryFragment galleryFragment = fragment;
        try {
            // The extension preference adds a second extension beside mp4.
            String string = galleryFragment.mSharedPreferences.getString("txtextention", "mp4");
            if (string.equals("mp4")) {
                galleryFragment.mFiles = FileUtil.findVideoFilesInDirectory(new String[]{"mp4"}, galleryFragment.mContext, galleryFragment.mFileSaveLocation);
            } else {
                galleryFragment.mFiles = FileUtil.findVideoFilesInDirectory(new String[]{"mp4", string}, galleryFragment.mContext, galleryFragment.mFileSaveLocation);
            }
            new Handler(galleryFragment.mContext.getMainLooper()).post(this::showFiles);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Detaches the old adapter and layout manager, then sets up the grid with the span count
     * stored under "GridVideoSpanCount" (2 when not stored).
     */
    public void showFiles() {
        GalleryFragment galleryFragment = fragment;
        try {
            galleryFragment.recyclerView.setAdapter(null);
            galleryFragment.recyclerView.setLayoutManager(null);
            if (galleryFragment.mSharedPreferences == null) {
                galleryFragment.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(galleryFragment.mContext);
            }
            galleryFragment.spanCount = galleryFragment.mSharedPreferences.getInt("GridVideoSpanCount", 2);
            galleryFragment.layoutManager = new GridLayoutManager(galleryFragment.mContext, galleryFragment.spanCount);
            galleryFragment.recyclerView.setLayoutManager(galleryFragment.layoutManager);
            galleryFragment.mAdapter = new GridAdapter(galleryFragment.mContext, galleryFragment.rootView, galleryFragment.mFiles, galleryFragment.spanCount, true);
            galleryFragment.mAdapter.setHasStableIds(true);
            galleryFragment.recyclerView.setAdapter(galleryFragment.mAdapter);
            galleryFragment.recyclerView.setOnScaleEndListener(new GalleryGridListener(galleryFragment));
            galleryFragment.itemAnimator = new ZoomItemAnimator();
            galleryFragment.itemAnimator.recyclerView = galleryFragment.recyclerView;
            galleryFragment.itemAnimator.layoutManager = (GridLayoutManager) galleryFragment.itemAnimator.recyclerView.getLayoutManager();
            galleryFragment.itemAnimator.recyclerView.setOnScaleGestureListener(galleryFragment.itemAnimator);
            galleryFragment.itemAnimator.recyclerView.setItemAnimator(galleryFragment.itemAnimator);
            galleryFragment.mAdapter.clearSelections();
            // An open action mode is finished and the system bar goes back to colorPrimary.
            if (galleryFragment.actionMode != null) {
                galleryFragment.actionMode.finish();
                galleryFragment.actionMode = null;
                JvmClassMappingKt.setSystemBarColor(galleryFragment, R.color.colorPrimary);
            }
            galleryFragment.recyclerView.setHasFixedSize(true);
            galleryFragment.mAdapter.onClickListener = new GalleryGridListener(galleryFragment);
            galleryFragment.actionModeCallback = new GalleryFragment$ActionModeCallback(galleryFragment);
            if (galleryFragment.position > 0) {
                try {
                    galleryFragment.layoutManager.scrollToPositionWithOffset(galleryFragment.position, 0);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
