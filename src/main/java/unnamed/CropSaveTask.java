package unnamed;

import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

import java.io.File;
import java.io.IOException;

public final class CropSaveTask implements Runnable {
    public final VideoCropActivity activity;
    public final File file;

    public CropSaveTask(VideoCropActivity videoCropActivity, File file) {
        this.activity = videoCropActivity;
        this.file = file;
    }

    @Override // java.lang.Runnable
    public final void run() {
        VideoCropActivity videoCropActivity = this.activity;
        File file = this.file;
        TrimResult savedCrop = null;
        Throwable failure = null;
        try {
            TrimResult publishedCrop = videoCropActivity.publishCrop(file);
            if (publishedCrop == null) {
                // A null result becomes an IOException, so the UI handler sees a single error
                // path.
                throw new IOException("Could not save cropped video");
            }
            savedCrop = publishedCrop;
        } catch (Throwable e) {
            failure = e;
        }
        videoCropActivity.runOnUiThread(new CropResultRunnable(videoCropActivity, failure, file, savedCrop));
    }
}
