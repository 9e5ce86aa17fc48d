/*
 * Callback contract for loading the image at a Uri into an ImageView.
 */
package com.selvitro.BVRUltimate.swipetimeline;

import android.net.Uri;
import android.widget.ImageView;

public interface ImageLoadingEngine {
    void onLoadImage(Uri imagePath, ImageView imageView);
}
