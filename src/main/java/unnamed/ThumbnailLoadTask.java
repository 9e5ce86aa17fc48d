/*
 * Runnable that loads a bitmap into the service's thumbnail view through Glide, center-cropped,
 * with the view's current drawable as placeholder; it does nothing when the view is null.
 */
package unnamed;

import android.graphics.Bitmap;

import com.selvitro.BVRUltimate.MainService;

public final class ThumbnailLoadTask implements Runnable {
    public final MainService service;
    public final Bitmap bitmap;

    public ThumbnailLoadTask(MainService service, Bitmap bitmap) {
        this.service = service;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        if (service.thumbnailView != null) {
            com.bumptech.glide.Glide.with(service.appContext)
                .load(bitmap)
                .centerCrop()
                .placeholder(service.thumbnailView.getDrawable())
                .into(service.thumbnailView);
        }
    }
}
