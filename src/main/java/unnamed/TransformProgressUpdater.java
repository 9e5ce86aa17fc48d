/*
 * Polls an audio trim export and shows its percent in the trim dialog. Each run reads progress,
 * writes a message if a percent is known, and posts itself again after 500 ms. The loop stops only
 * when the exporter or dialog is found null.
 */
package unnamed;

import android.widget.TextView;

import androidx.media3.transformer.Transformer;

import com.selvitro.BVRUltimate.R;

public final class TransformProgressUpdater implements Runnable {
    public final AudioGalleryFragment fragment;

    public TransformProgressUpdater(AudioGalleryFragment audioGalleryFragment) {
        this.fragment = audioGalleryFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        AudioGalleryFragment audioGalleryFragment = this.fragment;
        AudioTrimExporter audioTrimExporter = audioGalleryFragment.trimExporter;
        // Returning here skips the repost below, which is the only way the polling ends.
        if (audioTrimExporter == null || audioGalleryFragment.trimDialog == null) {
            return;
        }
        Transformer transformer = audioTrimExporter.transformer;
        int percent = -1;
        // A cancelled or missing transformer leaves percent at -1, so the dialog text is not
        // changed.
        if (transformer != null && !audioTrimExporter.cancelled) {
            try {
                // Progress is read only when getProgress returns 2; any other result leaves
                // percent at -1.
                if (audioTrimExporter.transformer.getProgress(audioTrimExporter.progressHolder) == 2) {
                    // Clamped to 0 to 100: a reading of 130 shows 100, and -5 shows 0.
                    percent = Math.min(100, Math.max(0, audioTrimExporter.progressHolder.progress));
                }
            } catch (RuntimeException ignored) {
            }
            // Without a progress value, a finished export shows as 99%
            if (percent < 0 && audioTrimExporter.finished) {
                percent = 99;
            }
        }
        // With no percent, the last message stays as it was.
        if (percent >= 0) {
            AlertDialog3 dialog = audioGalleryFragment.trimDialog;
            String string = audioGalleryFragment.getString(R.string.audio_trim_progress, Integer.valueOf(percent));
            dialog.setMessage(string);
        }
        // Reposts on every pass that gets past the null check, even when no percent was shown.
        audioGalleryFragment.handler.postDelayed(this, 500L);
    }
}
