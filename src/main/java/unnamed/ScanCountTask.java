package unnamed;

import android.widget.TextView;

/**
 * Shows how many camera images the people scan will check.
 */
public final class ScanCountTask implements Runnable {
    public final CameraMapFragment fragment;
    public final int generation;
    public final int count;

    public ScanCountTask(CameraMapFragment fragment, int generation, int count) {
        this.fragment = fragment;
        this.generation = generation;
        this.count = count;
    }

    @Override
    public final void run() {
        TextView status = fragment.statusText;
        if (generation == fragment.refreshGeneration && fragment.resumed && status != null && count > 0) {
            status.setText(fragment.lastImageKey + " \u00b7 checking " + count + " camera images for people");
        }
    }
}
