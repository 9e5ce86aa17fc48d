/*
 * Runnable that builds thumbnails for a TimeLineView. Only the first run clears
 * BackgroundTasks.currentTask and extracts frames; any later run returns at once. Frames come from
 * the view's videoUri through MediaMetadataRetriever, evenly spaced over the duration and scaled
 * to square frameSize bitmaps, and are stored in the view's bitmapList keyed by index. The
 * retriever and streams are then released, and a TimeLineRefresh is posted to MainThread.handler.
 */
package unnamed;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.util.Log;
import android.util.LongSparseArray;

import com.selvitro.BVRTrimmer.view.TimeLineView;

import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

public final class FrameExtractor implements Runnable {
    public final TimeLineView timeLine;
    public final int frameCount;
    public final AtomicBoolean started;
    public Future extractFuture;
    public boolean finished;
    public long lastExtractTime;

    public FrameExtractor(TimeLineView timeLine, int frameCount) {
        this.timeLine = timeLine;
        this.frameCount = frameCount;
        started = new AtomicBoolean();
    }

    @Override
    public final void run() {
        // getAndSet lets only one call proceed, even across threads; any later call sees true and
        // returns.
        if (started.getAndSet(true)) {
            return;
        }

        try {
            BackgroundTasks.currentTask.set(null);
            // Only IllegalArgumentException is caught here; onExtractDone runs after either
            // outcome.
            extractFrames();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } finally {
            onExtractDone();
        }
    }

    // Decodes evenly spaced frames of the video, scaled to the timeline's frame size,
    // then asks the timeline to refresh on the main thread.
    public final void extractFrames() {
        int interval;
        TimeLineView view = timeLine;
        MediaMetadataRetriever retriever = null;
        FileInputStream inputStream = null;
        ParcelFileDescriptor parcelFileDescriptor = null;
        try {
            LongSparseArray<Bitmap> arr = new LongSparseArray<>();
            retriever = new MediaMetadataRetriever();
            interval = TimeLineView.logId;

            // From API 29 (Q) the URI is opened through the ContentResolver; earlier versions open
            // the URI's path directly as a file.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                parcelFileDescriptor =
                        view.getContext().getContentResolver().openFileDescriptor(view.videoUri, "r");
                FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
                inputStream = new FileInputStream(fileDescriptor);
            } else {
                inputStream = new FileInputStream(view.videoUri.getPath());
            }
            // The retriever reads through the stream's descriptor, so the stream stays open until
            // the finally block closes it.
            retriever.setDataSource(inputStream.getFD());

            String timeStr = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // Duration metadata is in milliseconds; an empty or non-numeric value skips extraction
            // and leaves bitmapList unchanged, while the refresh is still posted.
            if (!TextUtils.isEmpty(timeStr) && TextUtils.isDigitsOnly(timeStr)) {
                // Multiplying by 1000 gives microseconds, the unit getFrameAtTime takes.
                long duration = Integer.parseInt(timeStr) * 1000L;
                int frameSize = view.frameSize;
                // Example: frameCount 500 and frameSize 100 give ceil(5.0) = 5 frames; for a 10 s
                // video the interval is 2,000,000 µs, so frames are taken at 0, 2, 4, 6 and 8 s.
                int numFrames = (int) Math.ceil((float) frameCount / frameSize);
                long interval2 = duration / numFrames;
                for (int i = 0; i < numFrames; ++i) {
                    // OPTION_CLOSEST_SYNC picks the nearest sync frame, so a bitmap may not match
                    // its requested time exactly.
                    Bitmap bitmap = retriever.getFrameAtTime(i * interval2, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                    try {
                        // If scaling throws, for example because no frame was returned, the trace
                        // is printed and the unscaled value is stored.
                        bitmap = Bitmap.createScaledBitmap(bitmap, frameSize, frameSize, false);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    arr.put(i, bitmap);
                }
                // Assigned only after the loop completes; an exception midway leaves the earlier
                // bitmapList in place.
                view.bitmapList = arr;
            }
        } catch (RuntimeException ex) {
            interval = TimeLineView.logId;
            Log.e("BVRUltimateTAG", ex.toString());
        } catch (Exception ex) {
            interval = TimeLineView.logId;
            Log.e("BVRUltimateTAG", ex.toString());
        } finally {
            if (retriever != null) {
                try {
                    retriever.release();
                } catch (Exception ex) {
                    interval = TimeLineView.logId;
                    Log.e("BVRUltimateTAG", ex.toString());
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ex) {
                    interval = TimeLineView.logId;
                    Log.e("BVRUltimateTAG", ex.toString());
                } catch (Exception ex) {
                    interval = TimeLineView.logId;
                    Log.e("BVRUltimateTAG", ex.toString());
                }

            }
            if (parcelFileDescriptor != null) {
                try {
                    parcelFileDescriptor.close();
                } catch (IOException ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
            }
            interval = TimeLineView.logId;
            TimeLineRefresh r = new TimeLineRefresh(view);
            // Posted from finally, so the timeline refreshes after both success and failure.
            MainThread.handler.postDelayed(r, 0);
        }

    }

    public final void onExtractDone() {

    }
}
