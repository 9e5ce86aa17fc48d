package unnamed;

import android.graphics.Bitmap;
import android.util.Log;

public final class ThumbnailListener implements crb {
    public final MediaItem request;

    public ThumbnailListener(MediaItem item) {
        this.request = item;
    }

    @Override
    public final void a(Object resource) {
        Bitmap bitmap = (Bitmap) resource;
    }

    /**
     * Logs a failed thumbnail load with the requested item's path, passing the error as the
     * throwable.
     */
    @Override
    public final void b(tg6 error, Object model) {
        Log.e("GlideError", "Thumbnail failed path=" + this.request.path, error);
    }
}
