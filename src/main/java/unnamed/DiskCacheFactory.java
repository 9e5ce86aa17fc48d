package unnamed;

import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.provider.MediaStore;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Request;
import com.squareup.picasso.RequestHandler;

/**
 * Loads "video:" followed by a file path as a frame of that video, for the grid's own image
 * loader.
 */
public final class DiskCacheFactory extends RequestHandler {

    @Override
    public final boolean canHandleRequest(Request data) {
        return data.uri != null && "video".equals(data.uri.getScheme());
    }

    @Override
    public final Result load(Request request, int networkPolicy) {
        String path = request.uri.toString().substring("video:".length());
        Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
        return bitmap != null ? new Result(bitmap, Picasso.LoadedFrom.DISK) : null;
    }
}
