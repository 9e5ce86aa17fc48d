package com.selvitro.BVRUltimate.filterOES;

/** Told which entry of a filter list was tapped, and its position. */
public interface videoeditor_opengl_arrayadapter$OnClickListener {
    void onItemClick(videoeditor_opengl_item item, int position);
}
