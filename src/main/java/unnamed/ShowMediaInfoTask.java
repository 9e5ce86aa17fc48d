package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * Shows the media viewer's "Video info" dialog, with a button that copies the recording's folder.
 */
public final class ShowMediaInfoTask implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final String text;
    public final VideoInfo info;

    public ShowMediaInfoTask(BvrMediaViewerActivity activity, String text, VideoInfo info) {
        this.activity = activity;
        this.text = text;
        this.info = info;
    }

    @Override
    public final void run() {
        if (!activity.isActive()) return;
        AlertDialogBuilder builder = new AlertDialogBuilder(activity, 0).setTitle("Video info");
        builder.params.message = text;
        builder.setPositiveButton("Close", null);
        builder.setNegativeButton("Copy location", new CopyLocationListener(activity, new StorageFolderLabel(info.location)));
        builder.show();
    }
}
