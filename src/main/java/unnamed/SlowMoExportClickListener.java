/*
 * Starts a media3 Transformer export of the activity's input video when the dialog button is
 * pressed. The export applies the activity's video effects, optional slow motion and a bitrate
 * chosen from the source. Repeated or late presses are ignored. Failures during setup undo the
 * running flag and the temp file before being reported.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.transformer.DefaultEncoderFactory;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.Transformer;
import androidx.media3.transformer.VideoEncoderSettings;

import com.selvitro.BVRUltimate.gallery.BvrVideoFilterActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class SlowMoExportClickListener implements DialogInterface.OnClickListener {
    public final BvrVideoFilterActivity activity;

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        BvrVideoFilterActivity bvrVideoFilterActivity = this.activity;
        // Nothing happens without an input, while an export is running, or after one has finished.
        if (bvrVideoFilterActivity.inputUri == null) {
            return;
        }
        if (bvrVideoFilterActivity.transformerRunning) {
            return;
        }
        if (bvrVideoFilterActivity.exportFinished) {
            return;
        }
        File outputFile;
        try {
            // A temp file that cannot be created is reported as an export failure before any
            // transformer exists.
            outputFile = bvrVideoFilterActivity.createTempFile();
        }
        catch (IOException iOException) {
            bvrVideoFilterActivity.onExportFailed(iOException);
            return;
        }
        try {
            ArrayList videoEffects = bvrVideoFilterActivity.buildVideoEffects();
            Effects effects = new Effects(new ArrayList<>(), videoEffects);
            EditedMediaItem.Builder itemBuilder = new EditedMediaItem.Builder(MediaItem.fromUri(bvrVideoFilterActivity.inputUri)).setEffects(effects);
            // Slow motion applies only to sources of at least 50 fps; factor 4 gives speed 0.25
            // with output at 30 fps, and a factor of 1 or less keeps normal speed.
            if (bvrVideoFilterActivity.slowMotionEnabled && bvrVideoFilterActivity.sourceFps >= 50.0f) {
                int speedFactor = bvrVideoFilterActivity.getSpeedFactor();
                float speed = speedFactor > 1 ? 1.0f / speedFactor : 1.0f;
                itemBuilder.setSpeed(new ConstantSpeedProvider(speed));
                itemBuilder.setFrameRate(30);
            }
            EditedMediaItem editedMediaItem = itemBuilder.build();
            // tempFile is set before building so the catch block can recognize and clear it.
            bvrVideoFilterActivity.tempFile = outputFile;
            Transformer.Builder transformerBuilder = new Transformer.Builder(bvrVideoFilterActivity);
            int bitrate = bvrVideoFilterActivity.bitrate;
            int width;
            int height;
            int targetBitrate;
            // With a 1920x1080 source (2,073,600 pixels) the cap is 18 Mbps: 12 Mbps becomes 10.8
            // Mbps, and 25 Mbps becomes 22.5, capped to 18. A 3840x2160 source reaches the 35 Mbps
            // tier. Sources below 3 Mbps or of unknown size give 0, which keeps the default
            // encoder.
            if (bitrate >= 3000000 && (width = bvrVideoFilterActivity.videoWidth) > 0 && (height = bvrVideoFilterActivity.videoHeight) > 0) {
                long pixels = (long) width * height;
                // 90% of the source bitrate, capped per resolution tier and never below 3 Mbps
                targetBitrate = Math.max(3000000,
                        Math.min(pixels >= 8294400L ? 35000000 : pixels >= 2073600L ? 18000000 : 10000000,
                        (int) Math.round(bitrate * 0.9)));
            } else {
                targetBitrate = 0;
            }
            if (targetBitrate > 0) {
                transformerBuilder.setEncoderFactory(new DefaultEncoderFactory.Builder(bvrVideoFilterActivity)
                        .setRequestedVideoEncoderSettings(new VideoEncoderSettings.Builder().setBitrate(targetBitrate).build())
                        .build());
            }
            // The listener receives outputFile so the finished export can be tied to this file.
            bvrVideoFilterActivity.transformer = transformerBuilder.addListener(new VideoExportListener(bvrVideoFilterActivity, outputFile)).build();
            // The running flag is set before start so a second press is ignored while this export
            // runs.
            bvrVideoFilterActivity.transformerRunning = true;
            bvrVideoFilterActivity.setExportControlsEnabled(true);
            bvrVideoFilterActivity.transformer.start(editedMediaItem, outputFile.getAbsolutePath());
            Toast.makeText(bvrVideoFilterActivity, bvrVideoFilterActivity.slowMotionEnabled ? "Creating slow motion..." : "Exporting edited video...", Toast.LENGTH_SHORT).show();
        }
        catch (Exception exception) {
            // Setup failed, so the flag is reset and the file deleted; tempFile is cleared only if
            // it still points to this output.
            bvrVideoFilterActivity.transformerRunning = false;
            BvrVideoFilterActivity.deleteTempFile(outputFile);
            if (bvrVideoFilterActivity.tempFile == outputFile) {
                bvrVideoFilterActivity.tempFile = null;
            }
            bvrVideoFilterActivity.onExportFailed(exception);
        }
    }

    public SlowMoExportClickListener(BvrVideoFilterActivity bvrVideoFilterActivity) {
        this.activity = bvrVideoFilterActivity;
    }
}
