package unnamed;

import android.graphics.drawable.Drawable;
import android.net.Uri;

/**
 * Thumbnail interface: provides dimensions and display drawable for media items.
 */
public interface MediaThumbnail {
    /**
     * Each item exposes its source Uri, pixel size, drawable and aspect ratio.
     */
    Uri getUri();
    int getWidth();
    int getHeight();
    Drawable getDrawable();
    double getAspectRatio();
}
