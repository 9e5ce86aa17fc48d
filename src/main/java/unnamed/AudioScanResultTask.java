package unnamed;

import java.util.ArrayList;

/**
 * Shows the recordings an audio gallery scan found.
 */
public final class AudioScanResultTask implements Runnable {
    public final ScanCallback2 owner;
    public final ArrayList result;

    public AudioScanResultTask(ScanCallback2 owner, ArrayList result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public final void run() {
        AudioGalleryFragment fragment = owner.fragment;
        if (!fragment.isAdded() || fragment.getView() == null || fragment.viewGeneration != owner.generation) return;
        fragment.loadFuture = null;
        fragment.items.clear();
        fragment.items.addAll(result);
        fragment.applyFilter();
        fragment.updateUi(true);
    }
}
