package com.selvitro.BVRTrimmer.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.LongSparseArray;
import android.view.View;

import unnamed.BackgroundTasks;
import unnamed.FrameExtractor;

/**
 * The strip of video frames under the trimmer's range bar. The frames are decoded in the
 * background, one square of the view's height per slice of its width.
 */
public class TimeLineView extends View {
    /**
     * Read by the frame extractor at each step; kept only for its logs.
     */
    public static final int logId = 0;

    public Uri videoUri;
    public int frameSize;
    public LongSparseArray<Bitmap> bitmapList = null;

    public TimeLineView(Context context) {
        super(context);
    }

    public TimeLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw && videoUri != null) {
            getBitmap(w);
        }
    }

    /**
     * Decodes the frames for a view of the given width.
     */
    public final void getBitmap(int viewWidth) {
        frameSize = Math.max(1, getHeight());
        FrameExtractor extractor = new FrameExtractor(this, viewWidth);
        BackgroundTasks.currentTask.set(BackgroundTasks.executor.submit(extractor));
    }

    public final void setVideo(Uri data) {
        videoUri = data;
        bitmapList = null;
        if (getWidth() > 0) getBitmap(getWidth());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        LongSparseArray<Bitmap> frames = bitmapList;
        if (frames == null) return;
        canvas.save();
        int x = 0;
        for (int i = 0; i < frames.size(); i++) {
            Bitmap bitmap = frames.get(i);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, x, 0, null);
                x += bitmap.getWidth();
            }
        }
        canvas.restore();
    }
}
