/*
 * Background task that lists jpg files from MediaStore for the gallery's current mode and posts
 * the list to the main handler for the adapter to reload.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;

public final class ImageFileScanTask implements Runnable {

    public final GalleryFragment2 owner;
    public final Context context;

    public ImageFileScanTask(GalleryFragment2 owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void run() {
        GalleryFragment2 gf = owner;
        ArrayList result;
        try {
            result = VideoFileUtils.listVideoFilesFromMediaStore(new String[]{"jpg"}, context, gf.galleryMode);
        } catch (Throwable ex) {
            Log.e("BVRUltimateTAG", "findImageFilesInDirectory failed", ex);
            // On failure, refreshing is reset here because no result task is posted on this path.
            gf.refreshing.set(false);
            return;
        }
        gf.mainHandler.post(new AdapterRestartTask(this, result));
    }
}
