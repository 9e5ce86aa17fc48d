package com.selvitro.BVRUltimate;

import android.os.Handler;
import android.util.Log;
import android.view.View;

import androidx.preference.PreferenceManager;
import androidx.recyclerview.widget.GridLayoutManager;

import com.selvitro.BVRUltimate.zoomablerecycler.GridAdapter;
import com.selvitro.BVRUltimate.zoomablerecycler.ZoomItemAnimator;

/**
 * Finds the saved photos of the older photo grid in the background, then shows them, or the
 * empty text, on the main thread.
 */
public final class PhotoFolderScanTask implements Runnable {
    public final ImageGalleryFragment fragment;

    public PhotoFolderScanTask(ImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        ImageGalleryFragment imageFragment = fragment;
        try {
            imageFragment.mFiles = FileUtil.findImageFilesInDirectory(new String[]{"jpg"}, imageFragment.mContext, imageFragment.mFileSaveLocation);
            new Handler(imageFragment.mContext.getMainLooper()).post(this::showFiles);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    /**
     * Sets up the grid with the span count stored under "GridImageSpanCount" (3 when not
     * stored).
     */
    public void showFiles() {
        ImageGalleryFragment imageGalleryFragment = fragment;
        int size;
        try {
            size = imageGalleryFragment.mFiles.size();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            return;
        }
        View view = imageGalleryFragment.rootView;
        try {
            imageGalleryFragment.recyclerView.setAdapter(null);
            imageGalleryFragment.recyclerView.setLayoutManager(null);
            if (size == 0) {
                view.findViewById(R.id.txtImageGalleryNoItems).setVisibility(View.VISIBLE);
            } else {
                view.findViewById(R.id.txtImageGalleryNoItems).setVisibility(View.INVISIBLE);
                if (imageGalleryFragment.mSharedPreferences == null) {
                    imageGalleryFragment.mSharedPreferences = PreferenceManager.getDefaultSharedPreferences(imageGalleryFragment.mContext);
                }
                imageGalleryFragment.spanCount = imageGalleryFragment.mSharedPreferences.getInt("GridImageSpanCount", 3);
                imageGalleryFragment.layoutManager = new GridLayoutManager(imageGalleryFragment.mContext, imageGalleryFragment.spanCount);
                imageGalleryFragment.recyclerView.setLayoutManager(imageGalleryFragment.layoutManager);
                imageGalleryFragment.mAdapter = new GridAdapter(imageGalleryFragment.mContext, imageGalleryFragment.rootView, imageGalleryFragment.mFiles, imageGalleryFragment.spanCount, false);
                imageGalleryFragment.mAdapter.setHasStableIds(true);
                imageGalleryFragment.recyclerView.setAdapter(imageGalleryFragment.mAdapter);
                imageGalleryFragment.recyclerView.setOnScaleEndListener(new ImageGalleryGridListener(imageGalleryFragment));
                ZoomItemAnimator zoomItemAnimator = new ZoomItemAnimator();
                imageGalleryFragment.itemAnimator = zoomItemAnimator;
                zoomItemAnimator.recyclerView = imageGalleryFragment.recyclerView;
                zoomItemAnimator.layoutManager = (GridLayoutManager) zoomItemAnimator.recyclerView.getLayoutManager();
                zoomItemAnimator.recyclerView.setOnScaleGestureListener(zoomItemAnimator);
                zoomItemAnimator.recyclerView.setItemAnimator(zoomItemAnimator);
                imageGalleryFragment.recyclerView.setHasFixedSize(true);
                imageGalleryFragment.mAdapter.onClickListener = new ImageGalleryGridListener(imageGalleryFragment);
                imageGalleryFragment.actionModeCallback = new ImageGalleryFragment$ActionModeCallback(imageGalleryFragment);
            }
            if (imageGalleryFragment.position > 0) {
                try {
                    imageGalleryFragment.layoutManager.scrollToPositionWithOffset(imageGalleryFragment.position, 0);
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
