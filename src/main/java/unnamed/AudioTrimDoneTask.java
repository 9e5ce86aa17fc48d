package unnamed;

import com.selvitro.BVRUltimate.R;

/**
 * Closes the audio gallery's trim progress and shows the new recording, or says the trim failed.
 */
public final class AudioTrimDoneTask implements Runnable {
    public final AudioTrimExporter exporter;
    public final boolean saved;

    public AudioTrimDoneTask(AudioTrimExporter exporter, boolean saved) {
        this.exporter = exporter;
        this.saved = saved;
    }

    @Override
    public final void run() {
        AudioGalleryFragment fragment = exporter.callback.owner;
        if (fragment.trimExporter != exporter) return;
        fragment.dismissTrimDialog();
        if (exporter.cancelled) return;
        if (saved) {
            fragment.reloadItems();
        } else {
            fragment.showToast(R.string.audio_trim_failed);
        }
    }
}
