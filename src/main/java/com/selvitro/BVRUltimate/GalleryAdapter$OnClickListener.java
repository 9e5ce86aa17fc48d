package com.selvitro.BVRUltimate;

/**
 * Taps and long presses on a cell of the older gallery grids, by position.
 */
public interface GalleryAdapter$OnClickListener {
    void onItemClick(int position);

    void onItemLongClick(int position);
}
