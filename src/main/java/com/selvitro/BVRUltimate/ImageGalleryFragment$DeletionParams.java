/*
 * Carries the selected positions (list) and the file list (listSquare) handed to PhotoDeleteTask;
 * both references are stored exactly as passed.
 */
package com.selvitro.BVRUltimate;

import java.util.ArrayList;
import java.util.List;

public final class ImageGalleryFragment$DeletionParams {
    public final List listSquare;
    public final ArrayList list;

    public ImageGalleryFragment$DeletionParams(ArrayList arrayList, List listSquare) {
        this.list = arrayList;
        this.listSquare = listSquare;
    }
}
