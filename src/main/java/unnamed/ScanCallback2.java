package unnamed;

import java.util.ArrayList;

/**
 * Hands the audio gallery's scan to the main thread, unless a newer scan or view replaced it.
 */
public final class ScanCallback2 {
    public final AudioGalleryFragment fragment;
    public final int generation;

    public ScanCallback2(AudioGalleryFragment fragment, int generation) {
        this.fragment = fragment;
        this.generation = generation;
    }

    public final void onSuccess(ArrayList items) {
        fragment.handler.post(new AudioScanResultTask(this, items));
    }

    public final void onError(Throwable error) {
        fragment.handler.post(new DelayedTextReveal(this, generation));
    }
}
