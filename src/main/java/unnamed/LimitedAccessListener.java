package unnamed;

import android.Manifest;
import android.content.DialogInterface;

/**
 * Asks again for full image access; the answer comes back under request 2015 and reloads the
 * gallery.
 */
public final class LimitedAccessListener implements DialogInterface.OnClickListener {
    public final GalleryFragment2 fragment;

    public LimitedAccessListener(GalleryFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_IMAGES}, 2015);
    }
}
