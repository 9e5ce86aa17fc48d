/*
 * Builds two descriptions of one media item: a recording description that uses the activity's SAF
 * tree URI, and a VideoInfo from MediaInfoFormatter. It joins them and hands the text and the
 * VideoInfo to ShowMediaInfoTask on the UI thread.
 */
package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

/**
 * Builds the media info text for an item and posts it to the UI thread.
 */
public final class MediaInfoPoster implements Runnable {
    public final BvrMediaViewerActivity activity;
    public final MediaItem item;

    public MediaInfoPoster(BvrMediaViewerActivity activity, MediaItem item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void run() {
        BvrMediaViewerActivity activity = this.activity;
        MediaItem item = this.item;
        RecordingPathUtils details = RecordingPathUtils.describeRecording(activity, item, activity.safTreeUri);
        VideoInfo info = MediaInfoFormatter.describeRecording(activity, item);
        // The VideoInfo text comes first, then a blank line, then the recording details.
        String combinedInfo = info.describe() + "\n\n" + details.text();
        activity.runOnUiThread(new ShowMediaInfoTask(activity, combinedInfo, info));
    }
}
