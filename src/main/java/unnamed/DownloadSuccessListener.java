package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.selvitro.BVRUltimate.TvFragment;

import java.io.File;

/**
 * Shows a downloaded tile image: the caption gets the title part of the Drive name and the image
 * view loads the cache file.
 */
public final class DownloadSuccessListener implements OnSuccessListener<Object> {
    public final TvFragment activity;
    public final File file;
    public final String name;
    public final String cacheName;
    public final ImageView image;
    public final TextView caption;
    public final int classId;

    public DownloadSuccessListener(TvFragment activity, File file, String name, String cacheName,
            ImageView image, TextView caption, int classId) {
        this.activity = activity;
        this.file = file;
        this.name = name;
        this.cacheName = cacheName;
        this.image = image;
        this.caption = caption;
        this.classId = classId;
    }

    @Override
    public void onSuccess(Object result) {
        if (caption != null) {
            caption.setText(activity.GetTitleFromFileName(name));
        }
        activity.LoadLastCacheImage(cacheName, image);
    }
}
