package unnamed;

import android.view.View;
import android.widget.Toast;

import androidx.media3.common.MediaItem;
import androidx.media3.transformer.EditedMediaItem;
import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.gallery.TrimmerChatActivity;

import java.io.File;

/**
 * "Trim": exports the selected range of the video into a work file in the cache, then
 * TrimExportListener saves it.
 */
public final class TrimClickListener2 implements View.OnClickListener {
    public final TrimmerChatActivity activity;

    public TrimClickListener2(TrimmerChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        TrimmerChatActivity a = activity;
        if (a.exporting || a.cancelRequested) return;
        if (a.player != null) a.player.pause();
        File output = new File(a.getCacheDir(), "bvr_trim_" + System.currentTimeMillis() + ".mp4");
        MediaItem mediaItem = new MediaItem.Builder()
                .setUri(a.inputUri)
                .setClippingConfiguration(new MediaItem.ClippingConfiguration.Builder()
                        .setStartPositionMs(a.startMs)
                        .setEndPositionMs(a.endMs)
                        .build())
                .build();
        try {
            a.outputFile = output;
            a.transformer = new Transformer.Builder(a).addListener(new TrimExportListener(a)).build();
            a.exporting = true;
            a.setExporting(true);
            a.transformer.start(new EditedMediaItem.Builder(mediaItem).build(), output.getAbsolutePath());
            a.progressBar.post(a.progressPoller);
        } catch (RuntimeException e) {
            a.onTrimFailed(e);
            Toast.makeText(a, "Could not start trimming", Toast.LENGTH_SHORT).show();
        }
    }
}
