package com.selvitro.BVRUltimate;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch on the filter screen's picture closes the zoom panel and the second filter row; the
 * touch itself goes on to the views below.
 */
public final class CameraFilterTouchListener implements View.OnTouchListener {
    public final CameraFilterFragment fragment;

    public CameraFilterTouchListener(CameraFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (fragment.ZoomContainer != null) {
                fragment.ZoomContainer.setVisibility(View.GONE);
            }
            if (fragment.recyclerView2 != null) {
                fragment.recyclerView2.setVisibility(View.GONE);
            }
        }
        return false;
    }
}
