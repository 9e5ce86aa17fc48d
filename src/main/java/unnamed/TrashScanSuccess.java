package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.gallery.BvrTrashActivity;

import java.util.ArrayList;

/**
 * Shows the videos a Trash scan found, if the scan is still the current one.
 */
public final class TrashScanSuccess implements Runnable {
    public final TrashItemRef ref;
    public final int generation;
    public final ArrayList items;

    public TrashScanSuccess(TrashItemRef ref, int generation, ArrayList items) {
        this.ref = ref;
        this.generation = generation;
        this.items = items;
    }

    @Override
    public final void run() {
        BvrTrashActivity activity = ref.activity;
        if (generation != activity.scanGeneration || activity.isFinishing() || activity.isDestroyed()) return;
        activity.progressBar.setVisibility(View.GONE);
        activity.adapter.setItems(items);
        activity.emptyView.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
