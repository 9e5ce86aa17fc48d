/*
 * Bundles the selected positions and the file list they index into, for
 * GalleryFragment.deleteItems.
 */
package com.selvitro.BVRUltimate;

import java.util.ArrayList;
import java.util.List;

public final class GalleryFragment$DeletionParams {
    public final ArrayList list;
    public final List listSquare;

    public GalleryFragment$DeletionParams(ArrayList list, List listSquare) {
        this.list = list;
        this.listSquare = listSquare;
    }
}
