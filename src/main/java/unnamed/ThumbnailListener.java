/*
 * Glide listener for thumbnail loads that logs failures with the entry's path. Both callbacks
 * return false, so Glide goes on with its default handling and updates the target with the bitmap
 * or the error.
 */
package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

public final class ThumbnailListener implements RequestListener<Bitmap> {
    public final MediaEntry request;

    public ThumbnailListener(MediaEntry item) {
        this.request = item;
    }

    @Override
    public final boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
        Bitmap bitmap = (Bitmap) resource;
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Bitmap> target, boolean isFirstResource) {
        // The GlideException is passed as the throwable so its causes appear in the log.
        Log.e("GlideError", "Thumbnail failed path=" + this.request.path, error);
        return false;
    }
}
