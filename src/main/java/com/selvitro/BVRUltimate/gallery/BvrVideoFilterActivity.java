package com.selvitro.BVRUltimate.gallery;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.documentfile.provider.DocumentFile;
import androidx.media3.common.Effect;
import androidx.media3.common.MediaItem;
import androidx.media3.effect.Brightness;
import androidx.media3.effect.Contrast;
import androidx.media3.effect.GaussianBlur;
import androidx.media3.effect.RgbFilter;
import androidx.media3.effect.ScaleAndRotateTransformation;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.transformer.Transformer;
import androidx.media3.ui.PlayerView;

import com.selvitro.BVRUltimate.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.slider.Slider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.AutoEnhanceToggleListener;
import unnamed.BaseActivity;
import unnamed.BwToggleListener;
import unnamed.ClarityEffect;
import unnamed.ContrastSeekListener;
import unnamed.DenoiseToggleListener;
import unnamed.ActivityFinishClickListener;
import unnamed.ErrorLogger3;
import unnamed.ExceptionThrower;
import unnamed.ExportCancelBackCallback;
import unnamed.ExtraClickListener;
import unnamed.FilterToggleClickListener;
import unnamed.FilterToggleListener;
import unnamed.InsetsPaddingListener;
import unnamed.InvertToggleClickListener;
import unnamed.LogUtils;
import unnamed.LowLightToggleListener;
import unnamed.MediaFileInfo;
import unnamed.RotateClickListener;
import unnamed.SharpenToggleListener;
import unnamed.SlowMotionToggleListener;
import unnamed.VideoFilterExportClickListener;
import unnamed.VideoFilterSeekListener;
import unnamed.XHdrToggleListener;

/** Video filter editor: live preview of the selected filters and export to a new file. */
public class BvrVideoFilterActivity extends BaseActivity {

    private static final String TAG = "BvrVideoFilter";
    private static final String EXTRA_INPUT_URI = "InputUri";
    private static final String FALLBACK_EXTRA_INPUT_URI = "sqItem.uri";
    private static final String EXTRA_FILE_PATH = "FileName";
    private static final String FALLBACK_EXTRA_FILE_PATH = "sqItem.AbsolutePath";
    private static final String EXTRA_DISPLAY_NAME = "DisplayName";
    private static final String FALLBACK_EXTRA_DISPLAY_NAME = "sqItem.FileName";
    private static final String EXTRA_SAF_TREE_URI = "SafTreeUri";
    private static final String FALLBACK_EXTRA_SAF_TREE_URI = "SAF_TREE_URI";
    private static final String EXTRA_SOURCE_TYPE = "SourceType";
    private static final String EXTRA_SUBDIRECTORY_NAME = "SubDirectoryName";
    private static final String DEFAULT_MOVIES_SUBDIR = "KVRD";
    private static final String TEMP_DIR_NAME = "bvr_filter_temp";
    private static final String SAF_MIME_TYPE = "video/mp4";

    public static final int ZERO = 0;

    public PlayerView playerView;
    public ExoPlayer player;

    public Slider brightnessSlider;
    public Slider contrastSlider;

    public TextView brightnessLabel;
    public TextView contrastLabel;

    public MaterialButton bwButton;
    public MaterialButton invertButton;
    public MaterialButton xHdrButton;
    public MaterialButton denoiseButton;
    public MaterialButton sharpenButton;
    public MaterialButton lowLightButton;
    public MaterialButton autoEnhanceButton;
    public MaterialButton rotateButton;

    public final BvrVideoFilterState filterState = new BvrVideoFilterState();
    public Uri inputUri;
    public String filePath;
    public String displayName;
    public int sourceType = 1;
    public String subDirectoryName = DEFAULT_MOVIES_SUBDIR;
    public Uri safTreeUri;
    public Transformer transformer;
    public File tempFile;
    public volatile boolean transformerRunning;
    public volatile boolean exportFinished;

    public int bitrate = ZERO;
    public int videoWidth = ZERO;
    public int videoHeight = ZERO;

    public final ExecutorService exportExecutor = Executors.newSingleThreadExecutor();

    public MaterialButton optimizedButton;
    public MaterialButton beachButton;
    public MaterialButton extraButton;

    public boolean optimizedEnabled = false;
    public boolean beachEnabled = false;

    public TextView fpsLabel;

    public MaterialButton slowMotionButton;
    public float sourceFps = 0f;
    public boolean slowMotionEnabled = false;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bvr_video_filter);

        View root = findViewById(R.id.rooFla);
        if (root != null) {
            ViewCompat.setOnApplyWindowInsetsListener(root, new InsetsPaddingListener());
            root.requestApplyInsets();
        }

        playerView = findViewById(R.id.videoFilterPlayerView);

        brightnessSlider = findViewById(R.id.sliderBrightness);
        contrastSlider = findViewById(R.id.sliderContrast);

        brightnessLabel = findViewById(R.id.textBrightness);
        contrastLabel = findViewById(R.id.textContrast);
        fpsLabel = findViewById(R.id.FpsTextViewId);

        bwButton = findViewById(R.id.btnBw);
        invertButton = findViewById(R.id.btnInvert);
        slowMotionButton = findViewById(R.id.btnSlowMotion);
        xHdrButton = findViewById(R.id.btnXhdr);
        denoiseButton = findViewById(R.id.btnDenoise);
        sharpenButton = findViewById(R.id.btnSharpen);
        lowLightButton = findViewById(R.id.btnLowLight);
        autoEnhanceButton = findViewById(R.id.btnAutoEnhance);
        rotateButton = findViewById(R.id.btnRotate);
        extraButton = findViewById(R.id.btnExtra);

        // Optimized and Beach are created in code and placed in the xHDR row.
        if (xHdrButton != null && xHdrButton.getParent() instanceof LinearLayout) {
            LinearLayout xHdrRow = (LinearLayout) xHdrButton.getParent();
            optimizedButton = new MaterialButton(this, null,
                    com.google.android.material.R.attr.materialButtonOutlinedStyle);
            optimizedButton.setId(View.generateViewId());
            optimizedButton.setText("Optimized");
            optimizedButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, xHdrButton.getTextSize());
            optimizedButton.setSingleLine(true);
            optimizedButton.setContentDescription("Optimized adaptive light and depth effect");
            optimizedButton.setOnClickListener(new FilterToggleListener(this));

            ViewGroup.LayoutParams sourceParams = xHdrButton.getLayoutParams();
            LinearLayout.LayoutParams layoutParams;
            if (sourceParams instanceof LinearLayout.LayoutParams) {
                layoutParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) sourceParams);
            } else {
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int position = xHdrRow.indexOfChild(xHdrButton);
            xHdrRow.addView(optimizedButton, position, layoutParams);
            styleToggleButton(optimizedButton, optimizedEnabled, "Optimized");
        } else {
            Log.e(TAG, "Cannot place Optimized: xHDR must be inside a LinearLayout");
        }


        if (optimizedButton != null && optimizedButton.getParent() instanceof LinearLayout) {
            LinearLayout optimizedRow = (LinearLayout) optimizedButton.getParent();
            beachButton = new MaterialButton(this, null,
                    com.google.android.material.R.attr.materialButtonOutlinedStyle);
            beachButton.setId(View.generateViewId());
            beachButton.setText("Beach");
            beachButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, optimizedButton.getTextSize());
            beachButton.setSingleLine(true);
            beachButton.setContentDescription("Beach high contrast, turquoise water and blue sky enhancement");
            beachButton.setOnClickListener(new FilterToggleClickListener(this));

            ViewGroup.LayoutParams sourceParams = optimizedButton.getLayoutParams();
            LinearLayout.LayoutParams layoutParams;
            if (sourceParams instanceof LinearLayout.LayoutParams) {
                layoutParams = new LinearLayout.LayoutParams((LinearLayout.LayoutParams) sourceParams);
            } else {
                layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
            }
            int optimizedPosition = optimizedRow.indexOfChild(optimizedButton);
            optimizedRow.addView(beachButton, optimizedPosition + 1, layoutParams);
            styleToggleButton(beachButton, beachEnabled, "Beach");
        } else {
            Log.e(TAG, "Cannot insert Beach: Optimized row unavailable");
        }

        Intent intent = getIntent();
        String uriText = intent.getStringExtra(EXTRA_INPUT_URI);
        if (uriText == null || uriText.trim().isEmpty()) {
            uriText = intent.getStringExtra(FALLBACK_EXTRA_INPUT_URI);
        }
        try {
            inputUri = uriText != null && !uriText.trim().isEmpty()
                    ? Uri.parse(uriText)
                    : intent.getData();
        } catch (RuntimeException parseException) {
            Log.e(TAG, "Invalid editor input URI", parseException);
            inputUri = null;
        }

        filePath = firstNonBlank(intent.getStringExtra(EXTRA_FILE_PATH),
                intent.getStringExtra(FALLBACK_EXTRA_FILE_PATH));
        displayName = firstNonBlank(intent.getStringExtra(EXTRA_DISPLAY_NAME),
                intent.getStringExtra(FALLBACK_EXTRA_DISPLAY_NAME));
        // Source types: 1 = MediaStore, 3 = SAF document, 4 = plain file.
        int defaultSourceType = 4;
        if (inputUri != null) {
            if ("media".equals(inputUri.getAuthority())) {
                defaultSourceType = 1;
            } else if (!"file".equals(inputUri.getScheme())
                    && "com.android.externalstorage.documents".equals(inputUri.getAuthority())) {
                defaultSourceType = 3;
            }
        }
        sourceType = intent.getIntExtra(EXTRA_SOURCE_TYPE, defaultSourceType);
        String safTreeText = firstNonBlank(intent.getStringExtra(EXTRA_SAF_TREE_URI),
                intent.getStringExtra(FALLBACK_EXTRA_SAF_TREE_URI));
        if (safTreeText != null) {
            try {
                safTreeUri = Uri.parse(safTreeText);
            } catch (RuntimeException parseException) {
                Log.w(TAG, "Invalid saved SAF tree URI", parseException);
            }
        }
        if (filePath == null && inputUri != null && "file".equals(inputUri.getScheme())) {
            filePath = inputUri.getPath();
        }
        String requestedSubDirectory = intent.getStringExtra(EXTRA_SUBDIRECTORY_NAME);
        if (requestedSubDirectory != null && requestedSubDirectory.matches("[A-Za-z0-9_-]{1,64}")) {
            subDirectoryName = requestedSubDirectory;
        }
        if (displayName == null && filePath != null) {
            displayName = new File(filePath).getName();
        }
        if (displayName == null && inputUri != null) {
            try (Cursor cursor = getContentResolver().query(inputUri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (nameIndex >= 0 && !cursor.isNull(nameIndex)) {
                        displayName = cursor.getString(nameIndex);
                    }
                }
            } catch (RuntimeException ignored) {
                // The display name is best-effort metadata only.
            }
        }
        if (displayName == null) {
            displayName = "";
        }

        if (inputUri == null) {
            Toast.makeText(this, "No video selected", Toast.LENGTH_LONG).show();
            finish();
            return;
        }

        // Detect the source frame rate; an unknown rate hides the slow-motion control.
        float detectedSourceFps = 0f;
        android.media.MediaExtractor fpsExtractor = new android.media.MediaExtractor();
        try {
            fpsExtractor.setDataSource(this, inputUri, null);

            for (int i = 0; i < fpsExtractor.getTrackCount(); i++) {
                android.media.MediaFormat format = fpsExtractor.getTrackFormat(i);
                String mime = format.getString(android.media.MediaFormat.KEY_MIME);

                if (mime != null && mime.startsWith("video/")) {
                    if (format.containsKey(android.media.MediaFormat.KEY_FRAME_RATE)) {
                        Number detected = format.getNumber(android.media.MediaFormat.KEY_FRAME_RATE);
                        if (detected != null && detected.floatValue() > 0f) {
                            detectedSourceFps = detected.floatValue();
                            break;
                        }
                    }
                }
            }
        } catch (Throwable fpsException) {
            Log.w(TAG, "MediaExtractor FPS detection failed", fpsException);
        } finally {
            try { fpsExtractor.release(); } catch (Throwable ignored) {}
        }

        if (detectedSourceFps <= 0f) {
            android.media.MediaMetadataRetriever fpsRetriever = new android.media.MediaMetadataRetriever();
            try {
                fpsRetriever.setDataSource(this, inputUri);
                String captureFps = fpsRetriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_CAPTURE_FRAMERATE);
                if (captureFps != null && !captureFps.trim().isEmpty()) {
                    detectedSourceFps = Float.parseFloat(captureFps);
                }
            } catch (Throwable fpsException) {
                Log.w(TAG, "MediaMetadataRetriever FPS detection failed", fpsException);
            } finally {
                try { fpsRetriever.release(); } catch (Throwable ignored) {}
            }
        }
        sourceFps = detectedSourceFps;

        // Read bitrate and dimensions of the first video track, falling back to the metadata retriever.
        android.media.MediaExtractor sizeExtractor = new android.media.MediaExtractor();
        try {
            sizeExtractor.setDataSource(this, inputUri, null);
            for (int i = 0; i < sizeExtractor.getTrackCount(); i++) {
                android.media.MediaFormat format = sizeExtractor.getTrackFormat(i);
                String mime = format.getString(android.media.MediaFormat.KEY_MIME);
                if (mime != null && mime.startsWith("video/")) {
                    if (format.containsKey(android.media.MediaFormat.KEY_BIT_RATE)) {
                        bitrate = Math.max(0, format.getInteger(android.media.MediaFormat.KEY_BIT_RATE));
                    }
                    if (format.containsKey(android.media.MediaFormat.KEY_WIDTH)) {
                        videoWidth = format.getInteger(android.media.MediaFormat.KEY_WIDTH);
                    }
                    if (format.containsKey(android.media.MediaFormat.KEY_HEIGHT)) {
                        videoHeight = format.getInteger(android.media.MediaFormat.KEY_HEIGHT);
                    }
                    break;
                }
            }
        } catch (Exception ignored) {
        } finally {
            try { sizeExtractor.release(); } catch (RuntimeException ignored) {}
        }

        if (bitrate <= 0 || videoWidth <= 0 || videoHeight <= 0) {
            android.media.MediaMetadataRetriever sizeRetriever = new android.media.MediaMetadataRetriever();
            try {
                sizeRetriever.setDataSource(this, inputUri);
                if (bitrate <= 0) {
                    String value = sizeRetriever.extractMetadata(
                            android.media.MediaMetadataRetriever.METADATA_KEY_BITRATE);
                    if (value != null) bitrate = Integer.parseInt(value);
                }
                if (videoWidth <= 0) {
                    String value = sizeRetriever.extractMetadata(
                            android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                    if (value != null) videoWidth = Integer.parseInt(value);
                }
                if (videoHeight <= 0) {
                    String value = sizeRetriever.extractMetadata(
                            android.media.MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                    if (value != null) videoHeight = Integer.parseInt(value);
                }
            } catch (Exception ignored) {
            } finally {
                try {
                    sizeRetriever.release();
                } catch (IOException releaseException) {
                    ErrorLogger3.log(releaseException);
                    return;
                } catch (RuntimeException ignored) {
                }
            }
        }

        player = new ExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setMediaItem(MediaItem.fromUri(inputUri));
        player.prepare();
        player.setPlayWhenReady(false);

        brightnessSlider.setValueFrom(-0.50f);
        brightnessSlider.setValueTo(0.50f);
        brightnessSlider.setStepSize(0.02f);
        brightnessSlider.setValue(0f);

        contrastSlider.setValueFrom(-0.50f);
        contrastSlider.setValueTo(0.50f);
        contrastSlider.setStepSize(0.02f);
        contrastSlider.setValue(0f);

        brightnessSlider.addOnChangeListener(new VideoFilterSeekListener(this));
        contrastSlider.addOnChangeListener(new ContrastSeekListener(this));

        bwButton.setOnClickListener(new BwToggleListener(this));

        invertButton.setOnClickListener(new InvertToggleClickListener(this));
        xHdrButton.setOnClickListener(new XHdrToggleListener(this));
        denoiseButton.setOnClickListener(new DenoiseToggleListener(this));
        sharpenButton.setOnClickListener(new SharpenToggleListener(this));
        lowLightButton.setOnClickListener(new LowLightToggleListener(this));
        autoEnhanceButton.setOnClickListener(new AutoEnhanceToggleListener(this));
        rotateButton.setText("Rotate 0°");
        rotateButton.setOnClickListener(new RotateClickListener(this));

        if (slowMotionButton != null) {
            slowMotionButton.setOnClickListener(new SlowMotionToggleListener(this));
        }

        if (extraButton != null) {
            extraButton.setOnClickListener(new ExtraClickListener(this));
        }

        View exportButton = findViewById(R.id.btnExtractShare);
        if (exportButton != null) {
            exportButton.setOnClickListener(new VideoFilterExportClickListener(this));
        }
        View cancelButton = findViewById(R.id.btnDeleteVideoFilterCancel);
        if (cancelButton != null) {
            cancelButton.setOnClickListener(new ActivityFinishClickListener(this));
        }

        updateOptionButtons();
        updatePreview();
        getOnBackPressedDispatcher().addCallback(this, new ExportCancelBackCallback(this));
        updateFpsLabel();
    }

    @Override
    public final void onDestroy() {
        if (transformer != null) {
            if (transformerRunning) transformer.cancel();
            transformer = null;
        }
        if (!exportFinished) deleteTempFile(tempFile);
        exportExecutor.shutdown();
        if (player != null) {
            player.release();
            player = null;
        }
        super.onDestroy();
    }

    @Override
    public final void onStop() {
        if (player != null) {
            player.pause();
        }
        super.onStop();
    }

    public final void updatePreview() {
        if (player == null) {
            return;
        }

        try {
            boolean wasPlaying = player.isPlaying();
            long currentPosition = player.getCurrentPosition();

            player.setVideoEffects(buildVideoEffects());

            if (slowMotionEnabled) {
                int slowFactor = getSpeedFactor();
                player.setPlaybackSpeed(slowFactor > 1 ? 1.0f / slowFactor : 1.0f);
            } else {
                player.setPlaybackSpeed(1.0f);
            }

            // A paused player only redraws after a seek, so nudge the position by one millisecond.
            if (!wasPlaying) {
                long duration = player.getDuration();
                long targetPosition = currentPosition + 1L;
                if (duration > 0L && targetPosition >= duration) {
                    targetPosition = Math.max(0L, currentPosition - 1L);
                }
                player.seekTo(targetPosition);
            }

            if (playerView != null) {
                playerView.invalidate();
                playerView.requestLayout();
            }
        } catch (Throwable previewException) {
            Log.e(TAG, "updatePreview failed", previewException);
        }
    }

    public final void updateRotateLabel() {
        if (rotateButton == null) {
            return;
        }
        int degrees = Math.round(filterState.rotation);
        rotateButton.setText("Rotate " + degrees + "°");
        rotateButton.setAlpha(degrees == 0 ? 0.65f : 1.0f);
    }

    public final void updateOptionButtons() {
        styleToggleButton(optimizedButton, optimizedEnabled, "Optimized");
        styleToggleButton(beachButton, beachEnabled, "Beach");
        styleToggleButton(bwButton, filterState.bw, "B&W");
        styleToggleButton(invertButton, filterState.invert, "Invert");
        styleToggleButton(xHdrButton, filterState.xHdr, "xHDR");
        styleToggleButton(denoiseButton, filterState.denoise, "Denoise");
        styleToggleButton(sharpenButton, filterState.sharpen, "Sharpen");
        styleToggleButton(lowLightButton, filterState.lowLight, "Low Light");
        styleToggleButton(autoEnhanceButton, filterState.autoEnhance, "Auto Enhance");
        updateRotateLabel();
    }

    public final void updateFpsLabel() {
        if (fpsLabel != null) {
            if (sourceFps > 0f) {
                float rounded = Math.round(sourceFps);
                String fpsText = Math.abs(sourceFps - rounded) < 0.05f
                        ? Math.round(sourceFps) + " FPS"
                        : String.format(Locale.US, "%.2f FPS", sourceFps);
                fpsLabel.setText("Source: " + fpsText);
            } else {
                fpsLabel.setText("Source FPS: Unknown");
            }
        }

        if (slowMotionButton == null) {
            return;
        }

        boolean slowMotionAvailable = sourceFps >= 50f;
        if (!slowMotionAvailable) {
            slowMotionButton.setVisibility(View.GONE);
            return;
        }

        slowMotionButton.setVisibility(View.VISIBLE);
        int factor = getSpeedFactor();
        if (slowMotionEnabled) {
            slowMotionButton.setText(factor + "× Slow Motion ✓");
            slowMotionButton.setAlpha(1.0f);
        } else {
            slowMotionButton.setText(factor + "× Slow Motion");
            slowMotionButton.setAlpha(0.75f);
        }
    }

    public final int getSpeedFactor() {
        if (sourceFps >= 200f) return 8;
        if (sourceFps >= 100f) return 4;
        if (sourceFps >= 50f) return 2;
        return 1;
    }

    public final void styleToggleButton(MaterialButton button, boolean enabled, String label) {
        if (button == null) {
            return;
        }
        button.setText(enabled ? label + " ✓" : label);
        button.setAlpha(enabled ? 1f : 0.65f);
        button.setStrokeWidth(enabled ? Math.round(2f * getResources().getDisplayMetrics().density) : 0);
    }

    // Passing true disables Export and Cancel while an export runs; false enables them again.
    public final void setExportControlsEnabled(boolean exporting) {
        View exportButton = findViewById(R.id.btnExtractShare);
        View cancelButton = findViewById(R.id.btnDeleteVideoFilterCancel);
        if (exportButton != null) {
            exportButton.setEnabled(!exporting);
        }
        if (cancelButton != null) {
            cancelButton.setEnabled(!exporting);
        }
    }

    public final long copyToUri(Uri destination, File source) throws IOException {
        long copied = ZERO;
        try (InputStream inputStream = new FileInputStream(source);
             OutputStream outputStream = getContentResolver().openOutputStream(destination, "w")) {
            if (outputStream == null) {
                throw new IOException("Output stream unavailable");
            }
            byte[] buffer = new byte[128 * 1024];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, ZERO, read);
                copied += read;
            }
            outputStream.flush();
        }
        return copied;
    }

    public final ArrayList<Effect> buildVideoEffects() {
        ArrayList<Effect> effects = new ArrayList<>();
        BvrVideoFilterState state = filterState;
        if (state != null) {
            if (state.denoise) {
                effects.add(new GaussianBlur(0.45f));
            }
            if (state.lowLight) {
                effects.add(new Brightness(0.16f));
                effects.add(new Contrast(-0.06f));
                effects.add(new ClarityEffect(4f, 7f));
            }
            if (state.xHdr) {
                effects.add(new Brightness(0.04f));
                effects.add(new Contrast(0.14f));
                effects.add(new ClarityEffect(10f, 2f));
            }
            if (state.autoEnhance) {
                if (!state.denoise) {
                    effects.add(new GaussianBlur(0.32f));
                }
                effects.add(new Brightness(0.025f));
                effects.add(new Contrast(0.08f));
                effects.add(new ClarityEffect(6f, 1.5f));
            }
            if (Math.abs(state.brightness) > 0.001f) {
                effects.add(new Brightness(Math.max(-1f, Math.min(1f, state.brightness))));
            }
            if (Math.abs(state.contrast) > 0.001f) {
                effects.add(new Contrast(Math.max(-1f, Math.min(1f, state.contrast))));
            }
            if (state.sharpen) {
                effects.add(new BvrSharpenEffect(0.22f));
            } else if (state.autoEnhance) {
                effects.add(new BvrSharpenEffect(0.12f));
            }
            if (state.bw) {
                effects.add(RgbFilter.createGrayscaleFilter());
            }
            if (state.invert) {
                effects.add(new BvrVideoEffectsFactory.InvertRgbMatrix());
            }
            float rotation = state.rotation % 360f;
            if (rotation < 0f) {
                rotation += 360f;
            }
            if (Math.abs(rotation) > 0.001f) {
                float normalized = rotation % 360f;
                effects.add(new ScaleAndRotateTransformation.Builder().setRotationDegrees(normalized < 0f ? normalized + 360f : normalized).build());
            }
        }

        // Beach or Optimized goes right after denoise when denoise leads the chain.
        int optimizedPosition = (filterState.denoise && !effects.isEmpty()) ? 1 : 0;
        if (beachEnabled) {
            effects.add(optimizedPosition, new BvrBeachEffect());
        } else if (optimizedEnabled) {
            effects.add(optimizedPosition, new BvrOptimizedEffect());
        }

        return effects;
    }


    public final void onExportFailed(Throwable error) {
        Log.e(TAG, "Filter video export/save failed", error);
        if (!isFinishing() && !isDestroyed()) {
            setExportControlsEnabled(false);
            Toast.makeText(this, "Could not save video: " + error.getMessage(), Toast.LENGTH_LONG).show();
        }
    }

    public final File createTempFile() throws IOException {
        File baseDirectory = getExternalCacheDir();
        if (baseDirectory == null) {
            baseDirectory = getCacheDir();
        }
        File directory = new File(baseDirectory, TEMP_DIR_NAME);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            ExceptionThrower.throwIoException("Cannot create temporary export directory");
            return null;
        }
        return new File(directory, "pending_" + UUID.randomUUID() + ".mp4");
    }

    public static void deleteTempFile(File file) {
        if (file == null || !file.exists()) return;
        if (!file.delete()) {
            LogUtils.logWarning(file, "Cannot delete temporary export ", TAG);
        }
    }

    public final String buildOutputName() {
        String sourceName = displayName;
        if (sourceName == null || sourceName.trim().isEmpty()) {
            sourceName = filePath != null ? new File(filePath).getName() : "";
        }
        sourceName = new File(sourceName.replace('\\', '/')).getName().trim();
        int extensionIndex = sourceName.lastIndexOf('.');
        String base = extensionIndex > 0 ? sourceName.substring(ZERO, extensionIndex) : sourceName;
        base = base.replaceAll("[^\\p{L}\\p{N}._ -]", "_").trim()
                .replaceAll("(?i)(?:-EDIT(?:-[0-9]+)?|-SLOW-[0-9]+X)$", "");
        if (base.length() > 96) {
            base = base.substring(ZERO, 96);
        }
        if (base.isEmpty() || base.equals(".") || base.equals("..")) {
            base = "KVR-" + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(new Date());
        }
        String slowSuffix = slowMotionEnabled ? ("-SLOW-" + getSpeedFactor() + "X") : "-EDIT";
        return base + slowSuffix + ".mp4";
    }

    public static File uniqueFile(File parent, String fileName) {
        for (int index = 1; index <= 1000; index++) {
            File candidate = new File(parent, numberedName(index, fileName));
            if (!candidate.exists()) {
                return candidate;
            }
        }
        return new File(parent, numberedName((int) (System.currentTimeMillis() % 1_000_000L) + 1001, fileName));
    }

    public static String numberedName(int index, String fileName) {
        if (index <= 1) {
            return fileName;
        }
        int dot = fileName.lastIndexOf('.');
        return dot < 0 ? fileName + "-" + index : fileName.substring(ZERO, dot) + "-" + index + fileName.substring(dot);
    }

    public static String firstNonBlank(String first, String second) {
        if (first != null && !first.trim().isEmpty()) {
            return first;
        }
        if (second != null && !second.trim().isEmpty()) {
            return second;
        }
        return null;
    }

    public final String defaultMoviesPath() {
        return "Movies/" + subDirectoryName + "/";
    }

    // App-owned sources are saved next to the original; other files go through MediaStore on Android 10+.
    public final MediaFileInfo exportFile(File source) {
        if (sourceType == 3) {
            return exportToExistingSaf(source);
        }
        if (sourceType == 1) {
            MediaFileInfo mediaStoreOutput = exportToMediaStore(source);
            return mediaStoreOutput != null ? mediaStoreOutput : exportToAppStorage(source);
        }
        if (filePath != null) {
            try {
                String resolvedSource = new File(filePath).getCanonicalPath();
                String appRoot = getFilesDir().getCanonicalFile().getPath();
                boolean appOwned = resolvedSource.startsWith(appRoot + File.separator);
                File[] externalRoots = getExternalFilesDirs(null);
                if (!appOwned && externalRoots != null) {
                    for (File externalRoot : externalRoots) {
                        if (externalRoot != null
                                && resolvedSource.startsWith(externalRoot.getCanonicalPath() + File.separator)) {
                            appOwned = true;
                            break;
                        }
                    }
                }
                if (appOwned) {
                    MediaFileInfo nativeStorageOutput = exportToParentDir(source);
                    return nativeStorageOutput != null ? nativeStorageOutput : exportToAppStorage(source);
                }
            } catch (IOException error) {
                Log.w(TAG, "Cannot inspect file ownership", error);
            }
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            MediaFileInfo output = exportToMediaStore(source);
            return output != null ? output : exportToAppStorage(source);
        }
        MediaFileInfo output = exportToParentDir(source);
        return output != null ? output : exportToAppStorage(source);
    }

    public final MediaFileInfo exportToMediaStore(File source) {
        boolean pendingApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
        String targetPath = null;
        if (pendingApi) {
            String sourcePath = null;
            if (inputUri != null && "media".equals(inputUri.getAuthority())) {
                try (Cursor sourceCursor = getContentResolver().query(inputUri,
                        new String[]{MediaStore.MediaColumns.RELATIVE_PATH}, null, null, null)) {
                    if (sourceCursor != null && sourceCursor.moveToFirst()) {
                        int pathIndex = sourceCursor.getColumnIndex(MediaStore.MediaColumns.RELATIVE_PATH);
                        if (pathIndex >= 0 && !sourceCursor.isNull(pathIndex)) {
                            sourcePath = sourceCursor.getString(pathIndex);
                        }
                    }
                } catch (Exception error) {
                    Log.w(TAG, "Cannot determine input MediaStore path", error);
                }
            }
            String physicalPath = null;
            if (filePath != null) {
                try {
                    File storageRoot = Environment.getExternalStorageDirectory().getCanonicalFile();
                    File sourceParent = new File(filePath).getCanonicalFile().getParentFile();
                    if (sourceParent != null) {
                        String rootPath = storageRoot.getPath() + File.separator;
                        if (sourceParent.getPath().startsWith(rootPath)) {
                            physicalPath = sourceParent.getPath()
                                    .substring(rootPath.length())
                                    .replace(File.separatorChar, '/') + "/";
                        }
                    }
                } catch (IOException error) {
                    Log.w(TAG, "Cannot determine public video path", error);
                }
            }
            // Reuse the source folder only when it is a safe relative path under a public media root.
            targetPath = firstNonBlank(sourcePath, physicalPath);
            if (targetPath == null) {
                targetPath = defaultMoviesPath();
            } else {
                targetPath = targetPath.replace('\\', '/');
                if (targetPath.startsWith("/") || targetPath.contains("../")
                        || targetPath.contains("/./") || targetPath.contains("//")
                        || targetPath.indexOf(':') >= 0 || targetPath.indexOf('\u0000') >= 0) {
                    targetPath = defaultMoviesPath();
                } else if (targetPath.regionMatches(true, 0, "Downloads/", 0, 10)) {
                    targetPath = Environment.DIRECTORY_DOWNLOADS + "/" + targetPath.substring(10);
                }
                boolean publicRoot = targetPath.regionMatches(true, 0, Environment.DIRECTORY_DOWNLOADS + "/", 0,
                        Environment.DIRECTORY_DOWNLOADS.length() + 1)
                        || targetPath.regionMatches(true, 0, Environment.DIRECTORY_MOVIES + "/", 0,
                        Environment.DIRECTORY_MOVIES.length() + 1)
                        || targetPath.regionMatches(true, 0, Environment.DIRECTORY_DCIM + "/", 0,
                        Environment.DIRECTORY_DCIM.length() + 1)
                        || targetPath.regionMatches(true, 0, Environment.DIRECTORY_PICTURES + "/", 0,
                        Environment.DIRECTORY_PICTURES.length() + 1);
                if (!publicRoot) {
                    targetPath = defaultMoviesPath();
                }
                if (!targetPath.endsWith("/")) {
                    targetPath += "/";
                }
            }
        }
        String volumeName = pendingApi ? MediaStore.VOLUME_EXTERNAL_PRIMARY : MediaStore.VOLUME_EXTERNAL;
        if (pendingApi && inputUri != null && "media".equals(inputUri.getAuthority())) {
            try {
                String sourceVolume = MediaStore.getVolumeName(inputUri);
                if (sourceVolume != null && !MediaStore.VOLUME_EXTERNAL.equals(sourceVolume)) {
                    volumeName = sourceVolume;
                }
            } catch (RuntimeException error) {
                Log.w(TAG, "Volume unavailable", error);
            }
        }
        Uri collection = !pendingApi ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI
                : (targetPath.regionMatches(true, 0, Environment.DIRECTORY_DOWNLOADS + "/", 0,
                Environment.DIRECTORY_DOWNLOADS.length() + 1)
                ? MediaStore.Downloads.getContentUri(volumeName)
                : MediaStore.Video.Media.getContentUri(volumeName));
        ContentResolver resolver = getContentResolver();
        String fileName = buildOutputName();
        boolean nameChosen = false;
        for (int index = 1; index <= 999; index++) {
            String candidate = numberedName(index, fileName);
            String selection = MediaStore.MediaColumns.DISPLAY_NAME + "=?";
            String[] arguments = {candidate};
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && targetPath != null) {
                selection += " AND " + MediaStore.MediaColumns.RELATIVE_PATH + "=?";
                arguments = new String[]{candidate, targetPath};
            }
            try (Cursor existing = resolver.query(collection,
                    new String[]{MediaStore.MediaColumns._ID}, selection, arguments, null)) {
                if (existing == null || !existing.moveToFirst()) {
                    fileName = candidate;
                    nameChosen = true;
                    break;
                }
            } catch (Exception error) {
                Log.w(TAG, "Could not check output name uniqueness", error);
                fileName = numberedName((int) (System.currentTimeMillis() % 1_000_000L) + 2, fileName);
                nameChosen = true;
                break;
            }
        }
        if (!nameChosen) {
            fileName = numberedName((int) (System.currentTimeMillis() % 1_000_000L) + 1000, fileName);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
        values.put(MediaStore.MediaColumns.MIME_TYPE, SAF_MIME_TYPE);
        if (pendingApi) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, targetPath);
            values.put(MediaStore.MediaColumns.IS_PENDING, 1);
        }
        Uri outputUri = null;
        try {
            outputUri = resolver.insert(collection, values);
            if (outputUri == null) {
                throw new IOException("MediaStore insert returned null");
            }
            long copied = copyToUri(outputUri, source);
            if (copied != source.length()) {
                throw new IOException("Incomplete MediaStore output");
            }
            long recorded = queryFileSize(outputUri);
            if (recorded >= 0L && recorded != copied) {
                throw new IOException("MediaStore size mismatch: " + recorded + " != " + copied);
            }
            if (pendingApi) {
                ContentValues publish = new ContentValues();
                publish.put(MediaStore.MediaColumns.IS_PENDING, 0);
                if (resolver.update(outputUri, publish, null, null) <= 0) {
                    throw new IOException("Cannot publish pending MediaStore video");
                }
            }
            outputUri.toString();
            return new MediaFileInfo(fileName, outputUri, null);
        } catch (Exception error) {
            Log.e(TAG, "MediaStore filter export failed", error);
            if (outputUri != null) {
                try {
                    resolver.delete(outputUri, null, null);
                } catch (Exception cleanupError) {
                    Log.w(TAG, "Cannot remove incomplete output", cleanupError);
                }
            }
            return null;
        }
    }

    private MediaFileInfo exportToExistingSaf(File source) {
        if (safTreeUri == null) {
            Log.e(TAG, "SAF source has no existing authorized tree");
            return null;
        }
        DocumentFile tree = DocumentFile.fromTreeUri(this, safTreeUri);
        if (!tree.exists() || !tree.canWrite()) {
            Log.e(TAG, "SAF tree is no longer writable");
            return null;
        }
        String fileName = buildOutputName();
        int counter = 2;
        String selectedName = fileName;
        while (tree.findFile(selectedName) != null && counter <= 1000) {
            selectedName = numberedName(counter, fileName);
            counter++;
        }
        if (tree.findFile(selectedName) != null) {
            return null;
        }
        DocumentFile output = tree.createFile(SAF_MIME_TYPE, selectedName);
        if (output == null) {
            return null;
        }
        try {
            long copied = copyToUri(output.getUri(), source);
            if (copied != source.length()) {
                throw new IOException("Incomplete SAF output");
            }
            long recorded = output.length();
            if (recorded > 0L && recorded != copied) {
                throw new IOException("SAF size mismatch: " + recorded + " != " + copied);
            }
            return new MediaFileInfo(output.getName() != null ? output.getName() : selectedName,
                    output.getUri(), null);
        } catch (Exception error) {
            Log.e(TAG, "SAF filter export failed", error);
            try {
                output.delete();
            } catch (Exception ignored) {
            }
            return null;
        }
    }

    public final MediaFileInfo exportToAppStorage(File source) {
        File moviesRoot = getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (moviesRoot == null) {
            moviesRoot = getFilesDir();
        }
        File directory = new File(moviesRoot, subDirectoryName);
        if (!directory.isDirectory() && !directory.mkdirs()) {
            return null;
        }
        return copyFileForExport(source, uniqueFile(directory, buildOutputName()));
    }

    public final MediaFileInfo exportToParentDir(File source) {
        if (filePath == null) {
            return null;
        }
        File parent = new File(filePath).getParentFile();
        return parent != null && parent.isDirectory()
                ? copyFileForExport(source, uniqueFile(parent, buildOutputName()))
                : null;
    }

    public final long queryFileSize(Uri uri) {
        try (ParcelFileDescriptor descriptor = getContentResolver().openFileDescriptor(uri, "r")) {
            if (descriptor != null && descriptor.getStatSize() >= 0L) {
                return descriptor.getStatSize();
            }
        } catch (Exception ignored) {
        }
        try (Cursor cursor = getContentResolver().query(uri,
                new String[]{OpenableColumns.SIZE}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int sizeIndex = cursor.getColumnIndex(OpenableColumns.SIZE);
                if (sizeIndex >= 0 && !cursor.isNull(sizeIndex)) {
                    return cursor.getLong(sizeIndex);
                }
            }
        } catch (Exception ignored) {
        }
        return -1L;
    }

    public static MediaFileInfo copyFileForExport(File source, File target) {
        boolean created = false;
        try {
            created = target.createNewFile();
            if (!created) {
                throw new IOException("Output name already exists");
            }
            long copied = ZERO;
            try (InputStream input = new FileInputStream(source);
                 FileOutputStream output = new FileOutputStream(target, false)) {
                byte[] buffer = new byte[128 * 1024];
                int read;
                while ((read = input.read(buffer)) != -1) {
                    output.write(buffer, ZERO, read);
                    copied += read;
                }
                output.getFD().sync();
            }
            if (!target.isFile() || copied != source.length() || target.length() != copied) {
                throw new IOException("Incomplete file export");
            }
            return new MediaFileInfo(target.getName(), null, target);
        } catch (Exception error) {
            Log.e(TAG, "Direct file filter export failed", error);
            if (created) {
                deleteTempFile(target);
            }
            return null;
        }
    }
}
