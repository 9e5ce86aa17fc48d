package com.selvitro.BVRTrimmer;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.media3.common.MediaItem;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRTrimmer.view.RangeSeekBarView;
import com.selvitro.BVRTrimmer.view.TimeLineView;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.trimmer.TrimmerActivity;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import unnamed.OnBVRVideoListener;
import unnamed.OnTrimVideoListener;
import unnamed.TapToPlayListener;
import unnamed.TrimCancelClickListener;
import unnamed.TrimSaveClickListener;
import unnamed.TrimTransformerListener;
import unnamed.TrimmerHandler;
import unnamed.TrimmerSaveCallback;
import unnamed.TrimmerSeekBarListener;
import unnamed.TrimmerSeekListener;
import unnamed.TrimmerSeekListener2;
import unnamed.VideoSquareItem;

/**
 * Video trimmer: plays the video, shows its frames under a two-thumb range bar, and saves the
 * chosen range as a new MP4 in the storage folder (Movies/KVRD of the app's files).
 */
public class BVRTrimmer extends FrameLayout {
    // Read by the callbacks at each step; kept only for their logs.
    public static final int initFlag = 0;
    public static final int staticState = 0;
    public static final int currentState = 0;
    public static final int logLevel = 0;
    public static final int trimCount = 0;

    public final Context context;
    public VideoView videoView;
    public ImageView playIcon;
    public SeekBar seekBar;
    public TimeLineView timeLineView;
    public RangeSeekBarView rangeSeekBarView;
    public TextView infoText;
    public final TrimmerHandler handler = new TrimmerHandler(this);

    public OnTrimVideoListener onTrimVideoListener;
    public OnBVRVideoListener onBVRVideoListener;
    public VideoSquareItem videoItem;
    public Uri sourceUri;

    public int maxDurationSec = 0;
    public long durationMs = 0;
    public long startMs = 0;
    public long endMs = 0;
    public boolean seekPending = false;
    public int seekPosition = 0;

    // Export
    public String outputPath;
    public Uri outputUri;
    public final ContentValues contentValues = new ContentValues();
    public ContentResolver contentResolver;
    public ParcelFileDescriptor sourceDescriptor;
    public ParcelFileDescriptor destinationDescriptor;
    public Transformer transformer;
    public MediaItem exportItem;

    public BVRTrimmer(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.contentResolver = context.getContentResolver();
        LayoutInflater.from(context).inflate(R.layout.view_bvr_trimmer, this, true);
        videoView = findViewById(R.id.trimmer_video);
        playIcon = findViewById(R.id.trimmer_play_icon);
        seekBar = findViewById(R.id.trimmer_seek);
        timeLineView = findViewById(R.id.trimmer_timeline);
        rangeSeekBarView = findViewById(R.id.trimmer_range);
        infoText = findViewById(R.id.trimmer_info);

        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new TrimmerSeekBarListener(this));
        rangeSeekBarView.valueListener = new TrimmerSeekListener(this);
        rangeSeekBarView.dragListener = new TrimmerSeekListener2(this);
        GestureDetector tapDetector = new GestureDetector(context, new TapToPlayListener(this));
        videoView.setOnTouchListener((v, event) -> tapDetector.onTouchEvent(event));
        findViewById(R.id.trimmer_save).setOnClickListener(new TrimSaveClickListener(this));
        findViewById(R.id.trimmer_cancel).setOnClickListener(new TrimCancelClickListener(this));
    }

    public final void setMaxDuration(int seconds) {
        maxDurationSec = seconds;
    }

    public final void setOnTrimVideoListener(OnTrimVideoListener listener) {
        onTrimVideoListener = listener;
    }

    public final void setOnBVRVideoListener(OnBVRVideoListener listener) {
        onBVRVideoListener = listener;
    }

    public final void setVideoSquareItem(VideoSquareItem item) {
        videoItem = item;
    }

    /**
     * Opens the item's video: its content URI when it has one, else its file. The range starts
     * as the whole video, or its first maxDuration seconds.
     */
    public final void loadVideo() throws Exception {
        VideoSquareItem item = videoItem;
        sourceUri = item.uri != null ? item.uri : Uri.fromFile(new File(item.absolutePath));
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            if ("file".equals(sourceUri.getScheme())) {
                retriever.setDataSource(sourceUri.getPath());
            } else {
                retriever.setDataSource(context, sourceUri);
            }
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            durationMs = duration != null ? Long.parseLong(duration) : 0;
        } finally {
            retriever.release();
        }
        if (durationMs <= 0) throw new IllegalArgumentException("Video has no duration: " + sourceUri);
        startMs = 0;
        endMs = maxDurationSec > 0 ? Math.min(durationMs, maxDurationSec * 1000L) : durationMs;
        rangeSeekBarView.setThumbValue(0, 0f);
        rangeSeekBarView.setThumbValue(1, endMs * 100f / durationMs);
        videoView.setVideoURI(sourceUri);
        timeLineView.setVideo(sourceUri);
        updateInfo();
    }

    public final void setVideoInformationVisibility(boolean visible) {
        infoText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void updateInfo() {
        infoText.setText(formatTime(startMs) + " - " + formatTime(endMs) + "  (" + formatTime(endMs - startMs) + ")");
    }

    public static String formatTime(long ms) {
        long seconds = ms / 1000;
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /**
     * A thumb moved to value percent of the video. The range never grows past maxDuration: the
     * other end follows.
     */
    public final void updateValue(float value, int index) {
        long position = (long) (durationMs * value / 100f);
        long maxMs = maxDurationSec > 0 ? maxDurationSec * 1000L : durationMs;
        if (index == 0) {
            startMs = Math.min(position, endMs);
            if (endMs - startMs > maxMs) endMs = startMs + maxMs;
        } else {
            endMs = Math.max(position, startMs);
            if (endMs - startMs > maxMs) startMs = endMs - maxMs;
        }
        rangeSeekBarView.setThumbValue(0, startMs * 100f / durationMs);
        rangeSeekBarView.setThumbValue(1, endMs * 100f / durationMs);
        updateInfo();
    }

    /**
     * A thumb was let go: the video shows that end of the range.
     */
    public final void onValueSelected(int index) {
        videoView.seekTo((int) (index == 0 ? startMs : endMs));
    }

    public final void onSeekProgressChanged(int progress, boolean fromUser) {
        if (!fromUser || durationMs <= 0) return;
        seekPosition = (int) (durationMs * progress / 1000);
        seekPending = true;
    }

    public final void onSeekStopped(SeekBar bar) {
        if (seekPending) {
            seekPending = false;
            videoView.seekTo(seekPosition);
        }
    }

    public final void updatePlayState(boolean playing) {
        playIcon.setVisibility(playing ? View.GONE : View.VISIBLE);
    }

    /**
     * Moves the position bar with playback; at the end of the range playback stops and returns
     * to its start.
     */
    public final void updateProgress(boolean all) {
        if (durationMs <= 0) return;
        int position = videoView.getCurrentPosition();
        seekBar.setProgress((int) (position * 1000L / durationMs));
        if (position >= endMs) {
            handler.removeMessages(2);
            videoView.pause();
            videoView.seekTo((int) startMs);
            updatePlayState(false);
        }
    }

    /**
     * Saves startMs..endMs of the video as a new MP4 beside the other recordings.
     */
    public final void onSaveClicked() {
        handler.removeMessages(2);
        videoView.pause();
        if (onTrimVideoListener != null) {
            ((TrimmerActivity) onTrimVideoListener).progressDialog.show();
        }
        File folder = new File(context.getExternalFilesDir(Environment.DIRECTORY_MOVIES), Constants.General.SUB_DIRECTORY_NAME);
        folder.mkdirs();
        String name = videoItem.fileName != null ? videoItem.fileName : new File(sourceUri.getPath()).getName();
        int dot = name.lastIndexOf('.');
        String base = dot > 0 ? name.substring(0, dot) : name;
        outputPath = new File(folder, base + "_trim_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4").getAbsolutePath();

        exportItem = new MediaItem.Builder()
                .setUri(sourceUri)
                .setClippingConfiguration(new MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(startMs)
                        .setEndPositionMs(endMs)
                        .build())
                .build();
        TrimmerSaveCallback callback = new TrimmerSaveCallback(this);
        try {
            transformer = new Transformer.Builder(context)
                    .addListener(new TrimTransformerListener(this, callback))
                    .build();
            transformer.start(exportItem, outputPath);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", "Trim export failed to start", e);
            transformer = null;
            callback.onFailed(e);
        }
    }
}
