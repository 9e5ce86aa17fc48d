package com.selvitro.BVRUltimate.zoomablerecycler;

/** Told when a pinch on the grid has ended, after the span count took its new value. */
public interface ZoomingRecyclerView$OnScaleEndListener {
    void onScaleEndListener();
}
