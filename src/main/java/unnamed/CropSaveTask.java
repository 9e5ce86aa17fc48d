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
        int i = VideoCropActivity.UNSET;
        TrimResult savedCrop = null;
        Throwable th = null;
        try {
            TrimResult savedCropPublishCrop = videoCropActivity.publishCrop(file);
            if (savedCropPublishCrop == null) {
                // A null result becomes an IOException, so the UI handler sees a single error
                // path.
                throw new IOException("Could not save cropped video");
            }
            savedCrop = savedCropPublishCrop;
        } catch (Throwable th2) {
            th = th2;
        }
        videoCropActivity.runOnUiThread(new CropResultRunnable(videoCropActivity, th, file, savedCrop));
    }
}
