/*
 * Runnable that builds a Media3 Transformer and starts transcoding inputFile into outputFile as
 * H.264 video scaled to outputHeight at the requested bitrate. Completion is reported through the
 * TranscodeListener built from the same latch and error reference. A failure while building or
 * starting instead sets errorRef and counts down the latch, so a thread waiting on the latch is
 * released either way. transformerRef gives other code that shares the reference access to the
 * transformer once it is built.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.MediaItem;
import androidx.media3.effect.Presentation;
import androidx.media3.transformer.DefaultEncoderFactory;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.Transformer;
import androidx.media3.transformer.VideoEncoderSettings;

import java.io.File;
import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

public final class TranscodeTask implements Runnable {
    public final Context context;
    public final int bitrate;
    public final CountDownLatch latch;
    /**
     * Receives the throwable from a failed setup; it is also handed to the listener.
     */
    public final AtomicReference errorRef;
    public final AtomicReference transformerRef;
    public final File inputFile;
    public final int outputHeight;
    public final File outputFile;

    public TranscodeTask(Context context, int bitrate, CountDownLatch latch, AtomicReference errorRef, AtomicReference transformerRef, File inputFile, int outputHeight, File outputFile) {
        this.context = context;
        this.bitrate = bitrate;
        this.latch = latch;
        this.errorRef = errorRef;
        this.transformerRef = transformerRef;
        this.inputFile = inputFile;
        this.outputHeight = outputHeight;
        this.outputFile = outputFile;
    }

    @Override
    public final void run() {
        Context context = this.context;
        int bitrate = this.bitrate;
        CountDownLatch latch = this.latch;
        AtomicReference errorRef = this.errorRef;
        AtomicReference transformerRef = this.transformerRef;
        File inputFile = this.inputFile;
        int outputHeight = this.outputHeight;
        File outputFile = this.outputFile;
        try {
            // Fallback lets the encoder factory adjust the requested settings when the device
            // encoder cannot meet them exactly.
            DefaultEncoderFactory encoderFactory = new DefaultEncoderFactory.Builder(context).setEnableFallback(true)
                    .setRequestedVideoEncoderSettings(new VideoEncoderSettings.Builder().setBitrate(bitrate).build()).build();
            // "video/avc" is the MIME type for H.264 output.
            Transformer transformer = new Transformer.Builder(context).setVideoMimeType("video/avc")
                    .setEncoderFactory(encoderFactory).addListener(new TranscodeListener(latch, errorRef)).build();
            // Stored before start, so the reference is already set even if start throws.
            transformerRef.set(transformer);
            // Applies no audio processors and one video effect, which scales frames to
            // outputHeight.
            transformer.start(new EditedMediaItem.Builder(MediaItem.fromUri(Uri.fromFile(inputFile)))
                    .setEffects(new Effects(Collections.EMPTY_LIST, Collections.singletonList(Presentation.createForHeight(outputHeight)))).build(),
                    outputFile.getAbsolutePath());
        } catch (Throwable th) {
            // Failures are reported through the error reference and the latch.
            errorRef.set(th);
            // errorRef is set before the countdown, so a thread returning from await sees the
            // error.
            latch.countDown();
        }
    }
}
