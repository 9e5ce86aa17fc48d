package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Confirm in the video grid's delete question: the chosen videos are deleted in the background,
 * then the result is told and the grid reloads. Videos the system asks about are reloaded once it
 * has deleted them.
 */
public final class VideoDeleteConfirmListener implements DialogInterface.OnClickListener {
    public final GalleryActionModeCallback callback;
    public final List<Integer> positions;
    public final ArrayList<MediaEntry> items;
    public final Activity activity;

    public VideoDeleteConfirmListener(GalleryActionModeCallback callback, List<Integer> positions, ArrayList<MediaEntry> items, Activity activity) {
        this.callback = callback;
        this.positions = positions;
        this.items = items;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        new ProcessDeleteTask(callback.fragment).execute(new ListPair[]{new ListPair(new ArrayList<>(positions), items)});
    }
}
