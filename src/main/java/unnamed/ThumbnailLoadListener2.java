package unnamed;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Logs a thumbnail that could not be loaded from its content URI; Glide then shows the error
 * image.
 */
public final class ThumbnailLoadListener2 implements RequestListener<Drawable> {
    public final MediaEntry request;

    public ThumbnailLoadListener2(MediaEntry item) {
        this.request = item;
    }

    @Override
    public final boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }

    @Override
    public final boolean onLoadFailed(GlideException error, Object model, Target<Drawable> target, boolean isFirstResource) {
        Log.e("GlideError", "Thumbnail failed uri=" + this.request.uri, error);
        return false;
    }
}
