package com.selvitro.videoeditor.composer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.media3.common.Effect;
import androidx.media3.common.MediaItem;
import androidx.media3.effect.Brightness;
import androidx.media3.effect.Contrast;
import androidx.media3.effect.OverlayEffect;
import androidx.media3.effect.Presentation;
import androidx.media3.effect.RgbFilter;
import androidx.media3.effect.RgbMatrix;
import androidx.media3.effect.ScaleAndRotateTransformation;
import androidx.media3.effect.SingleColorLut;
import androidx.media3.effect.SpeedChangeEffect;
import androidx.media3.transformer.DefaultEncoderFactory;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.Transformer;
import androidx.media3.transformer.VideoEncoderSettings;

import com.google.common.collect.ImmutableList;
import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.filterOES.GlOESBrightnessFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESContrastFilter;
import com.selvitro.BVRUltimate.filterOES.GlOESGammaFilter;
import com.selvitro.videoeditor.filter.GlFilter;
import com.selvitro.videoeditor.filter.GlSepiaFilter;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import unnamed.ExportListener2;
import unnamed.OverlayFilter;

/**
 * Writes a new MP4 from a video with the chosen filter, turn, size, speed and bitrate. The work
 * is done by the media3 Transformer and its GL effects. The video comes from a file path or
 * from open file descriptors, which are copied through the app's cache.
 */
public class Mp4Composer {
    private static final String TAG = "Mp4Composer";

    public final String srcPath;
    public final String destPath;
    public final FileDescriptor srcFileDescriptor;
    public final FileDescriptor destFileDescriptor;

    public GlFilter filter;
    public ExportListener2 listener;
    public boolean timeScaleEnabled = false;
    public float timeScale = 1f;
    /**
     * Set by the callers (1 or 2); which source is read follows the constructor used.
     */
    public int sourceMode = 2;
    /**
     * 1 as recorded, 2 a quarter turn, 3 half a turn, 4 three quarters.
     */
    public int rotation = 1;
    public int width = 0;
    public int height = 0;
    public int bitrate = 0;

    public Transformer transformer;
    public File workInput;
    public File workOutput;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public Mp4Composer(String srcPath, String destPath) {
        this.srcPath = srcPath;
        this.destPath = destPath;
        this.srcFileDescriptor = null;
        this.destFileDescriptor = null;
    }

    public Mp4Composer(FileDescriptor srcFileDescriptor, FileDescriptor destFileDescriptor) {
        this.srcPath = null;
        this.destPath = null;
        this.srcFileDescriptor = srcFileDescriptor;
        this.destFileDescriptor = destFileDescriptor;
    }

    public final void setSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Starts the export; the listener hears its progress and end on the main thread.
     */
    public final void start() {
        new Thread(this::prepareAndStart, "Mp4Composer").start();
    }

    public final void prepareAndStart() {
        Context context = BVRApplication.appContext;
        try {
            Uri input;
            String output;
            if (srcFileDescriptor != null) {
                // Descriptors cannot be read by the transformer, so the video goes through the
                // cache: in before, out after.
                workInput = new File(context.getCacheDir(), "composer_in.mp4");
                try (InputStream in = new FileInputStream(srcFileDescriptor);
                     OutputStream out = new FileOutputStream(workInput)) {
                    copy(in, out);
                }
                workOutput = new File(context.getCacheDir(), "composer_out.mp4");
                input = Uri.fromFile(workInput);
                output = workOutput.getAbsolutePath();
            } else {
                input = Uri.fromFile(new File(srcPath));
                output = destPath;
            }
            EditedMediaItem item = buildEditedMediaItem(input);
            mainHandler.post(() -> startTransformer(context, item, output));
        } catch (Exception e) {
            Log.e(TAG, "Could not prepare the export", e);
            mainHandler.post(() -> listener.onFailed(e));
        }
    }

    public final EditedMediaItem buildEditedMediaItem(Uri input) {
        List<Effect> videoEffects = new ArrayList<>();
        if (filter != null) videoEffects.add(toEffect(filter));
        if (rotation > 1) {
            videoEffects.add(new ScaleAndRotateTransformation.Builder().setRotationDegrees((rotation - 1) * 90f).build());
        }
        if (width > 0 && height > 0) {
            videoEffects.add(Presentation.createForWidthAndHeight(width, height, Presentation.LAYOUT_SCALE_TO_FIT));
        }
        EditedMediaItem.Builder builder = new EditedMediaItem.Builder(MediaItem.fromUri(input));
        if (timeScaleEnabled && timeScale > 0f) {
            // Frames are shown for 1 / timeScale of their time; the sound cannot follow, so it is
            // left out.
            videoEffects.add(new SpeedChangeEffect(timeScale));
            builder.setRemoveAudio(true);
        }
        builder.setEffects(new Effects(ImmutableList.of(), videoEffects));
        return builder.build();
    }

    /**
     * The media3 effect that does what the app's filter does.
     */
    public static Effect toEffect(GlFilter filter) {
        if (filter instanceof OverlayFilter) {
            return new OverlayEffect(ImmutableList.of(androidx.media3.effect.BitmapOverlay.createStaticBitmapOverlay(((OverlayFilter) filter).overlayBitmap)));
        }
        if (filter instanceof GlOESBrightnessFilter) {
            return new Brightness(Math.max(-1f, Math.min(1f, ((GlOESBrightnessFilter) filter).brightness)));
        }
        if (filter instanceof GlOESContrastFilter) {
            return new Contrast(Math.max(-1f, Math.min(1f, ((GlOESContrastFilter) filter).contrast - 1f)));
        }
        if (filter instanceof GlOESGammaFilter) {
            return gammaLut(((GlOESGammaFilter) filter).gamma);
        }
        if (filter instanceof GlSepiaFilter) {
            String shader = filter.getFragmentShaderSource();
            if (shader.equals(new GlSepiaFilter(1).getFragmentShaderSource())) {
                return RgbFilter.createGrayscaleFilter();
            }
            if (shader.equals(new GlSepiaFilter(9).getFragmentShaderSource())) {
                return (RgbMatrix) (presentationTimeUs, useHdr) -> SEPIA;
            }
            if (shader.equals(new GlSepiaFilter(11).getFragmentShaderSource())) {
                return (RgbMatrix) (presentationTimeUs, useHdr) -> VINTAGE;
            }
        }
        throw new UnsupportedOperationException("No video effect for " + filter.getClass().getSimpleName());
    }

    // Column-major 4x4 matrices, as media3 reads them.
    static final float[] SEPIA = {
            0.2125f * 1.07f, 0.2125f * 0.74f, 0.2125f * 0.43f, 0,
            0.7154f * 1.07f, 0.7154f * 0.74f, 0.7154f * 0.43f, 0,
            0.0721f * 1.07f, 0.0721f * 0.74f, 0.0721f * 0.43f, 0,
            0, 0, 0, 1};
    static final float[] VINTAGE = {
            0.88f * 0.7f + 0.2125f * 0.88f * 0.3f, 0.2125f * 0.85f * 0.3f, 0.2125f * 0.74f * 0.3f, 0,
            0.7154f * 0.88f * 0.3f, 0.85f * 0.7f + 0.7154f * 0.85f * 0.3f, 0.7154f * 0.74f * 0.3f, 0,
            0.0721f * 0.88f * 0.3f, 0.0721f * 0.85f * 0.3f, 0.74f * 0.7f + 0.0721f * 0.74f * 0.3f, 0,
            0.12f, 0.1f, 0.08f, 1};

    /**
     * Each colour channel raised to 1 / gamma, as a colour lookup table.
     */
    public static SingleColorLut gammaLut(float gamma) {
        int size = 17;
        int[][][] cube = new int[size][size][size];
        for (int r = 0; r < size; r++) {
            for (int g = 0; g < size; g++) {
                for (int b = 0; b < size; b++) {
                    cube[r][g][b] = Color.rgb(level(r, size, gamma), level(g, size, gamma), level(b, size, gamma));
                }
            }
        }
        return SingleColorLut.createFromCube(cube);
    }

    static int level(int index, int size, float gamma) {
        return Math.round(255f * (float) Math.pow(index / (float) (size - 1), 1f / gamma));
    }

    public final void startTransformer(Context context, EditedMediaItem item, String output) {
        try {
            Transformer.Builder builder = new Transformer.Builder(context)
                    .addListener(new ComposerTransformerListener(this));
            if (bitrate > 0) {
                builder.setEncoderFactory(new DefaultEncoderFactory.Builder(context)
                        .setRequestedVideoEncoderSettings(new VideoEncoderSettings.Builder().setBitrate(bitrate).build())
                        .build());
            }
            transformer = builder.build();
            transformer.start(item, output);
            mainHandler.postDelayed(new ComposerProgressPoller(this), 500);
        } catch (Exception e) {
            Log.e(TAG, "Could not start the export", e);
            transformer = null;
            listener.onFailed(e);
        }
    }

    /**
     * After a descriptor export, the finished work file is copied into the output descriptor.
     */
    public final void finishOutput() throws IOException {
        if (srcFileDescriptor == null) return;
        try (InputStream in = new FileInputStream(workOutput);
             OutputStream out = new FileOutputStream(destFileDescriptor)) {
            copy(in, out);
        } finally {
            workOutput.delete();
            workInput.delete();
        }
    }

    public final void cancel() {
        if (transformer != null) {
            transformer.cancel();
            transformer = null;
            listener.onCanceled();
        }
    }

    public static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
    }
}
