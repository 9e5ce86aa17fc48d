package unnamed;

import android.graphics.RectF;
import android.view.View;

import androidx.media3.common.MediaItem;
import androidx.media3.common.audio.AudioProcessor;
import androidx.media3.common.Effect;
import androidx.media3.effect.Crop;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Effects;
import androidx.media3.transformer.Transformer;

import com.google.common.collect.ImmutableList;
import com.selvitro.BVRUltimate.gallery.VideoCropActivity;

import java.io.File;

/**
 * "Crop": exports the framed part of the video into a work file in the cache; CropExportListener
 * then publishes it.
 */
public final class CropClickListener implements View.OnClickListener {
    public final VideoCropActivity activity;

    public CropClickListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        VideoCropActivity a = activity;
        if (a.exporting || a.cancelled) return;
        if (a.player != null) a.player.pause();
        RectF crop = a.cropOverlay.getNormalizedCropRect();
        // Crop takes the frame in normalized device coordinates, -1..1 with y pointing up.
        Crop effect = new Crop(crop.left * 2f - 1f, crop.right * 2f - 1f, 1f - crop.bottom * 2f, 1f - crop.top * 2f);
        EditedMediaItem item = new EditedMediaItem.Builder(MediaItem.fromUri(a.sourceUri))
                .setEffects(new Effects(ImmutableList.<AudioProcessor>of(), ImmutableList.<Effect>of(effect)))
                .build();
        File output = new File(a.getCacheDir(), "bvr_crop_" + System.currentTimeMillis() + ".mp4");
        try {
            a.tempFile = output;
            a.transformer = new Transformer.Builder(a).addListener(new CropExportListener(a)).build();
            a.exporting = true;
            a.setExporting(true);
            a.transformer.start(item, output.getAbsolutePath());
            a.progressBar.post(a.progressUpdater);
        } catch (RuntimeException e) {
            a.onExportFailed(e);
        }
    }

    /**
     * Stops the running export and drops its work file; the screen stays open.
     */
    public static void cancelExport(VideoCropActivity a) {
        if (a.transformer != null) {
            try {
                a.transformer.cancel();
            } catch (Exception ignored) {
            }
        }
        a.exporting = false;
        a.progressBar.removeCallbacks(a.progressUpdater);
        VideoCropActivity.deleteQuietly(a.tempFile);
        a.setExporting(false);
    }
}
