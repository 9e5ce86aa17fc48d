package unnamed;

import android.view.View;
import android.widget.Toast;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

/**
 * Tells that a Trash scan failed, if the scan is still the current one.
 */
public final class TrashScanFailure implements Runnable {
    public final TrashItemRef ref;
    public final int generation;
    public final Throwable error;

    public TrashScanFailure(TrashItemRef ref, int generation, Throwable error) {
        this.ref = ref;
        this.generation = generation;
        this.error = error;
    }

    @Override
    public final void run() {
        BvrTrashActivity activity = ref.activity;
        if (generation != activity.scanGeneration || activity.isFinishing() || activity.isDestroyed()) return;
        activity.progressBar.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        Toast.makeText(activity, "Could not read the Trash: " + error, Toast.LENGTH_LONG).show();
    }
}
