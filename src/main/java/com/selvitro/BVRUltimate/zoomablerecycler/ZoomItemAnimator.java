package com.selvitro.BVRUltimate.zoomablerecycler;

import android.view.ScaleGestureDetector;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Changes the number of grid columns with a pinch: spreading the fingers takes one column away
 * (bigger items), pinching adds one, between MIN_SPAN and MAX_SPAN. The items move to their new
 * places with the default item animations. recyclerView and layoutManager are set by the screen
 * that uses it.
 */
public class ZoomItemAnimator extends DefaultItemAnimator implements ScaleGestureDetector.OnScaleGestureListener {
    private static final int MIN_SPAN = 1;
    private static final int MAX_SPAN = 6;
    // How far a pinch must go, as a scale factor, before the column count changes.
    private static final float STEP = 1.25f;

    public ZoomingRecyclerView recyclerView;
    public GridLayoutManager layoutManager;
    private float mScale = 1.0f;

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        mScale = 1.0f;
        return layoutManager != null && !isRunning();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        mScale *= detector.getScaleFactor();
        if (mScale > STEP) {
            changeSpan(-1);
        } else if (mScale < 1.0f / STEP) {
            changeSpan(1);
        }
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
        mScale = 1.0f;
    }

    private void changeSpan(int delta) {
        mScale = 1.0f;
        int span = layoutManager.getSpanCount() + delta;
        if (span < MIN_SPAN || span > MAX_SPAN || isRunning()) {
            return;
        }
        layoutManager.setSpanCount(span);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyItemRangeChanged(0, adapter.getItemCount());
        }
    }
}
