package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.R;

/**
 * The row's delete button: asks before deleting the recording.
 */
public final class ThirdActionClickListener implements View.OnClickListener {
    public final RecordingListAdapter adapter;
    public final MediaItem item;

    public ThirdActionClickListener(RecordingListAdapter adapter, MediaItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        AudioGalleryFragment f = adapter.fragment;
        AlertDialogBuilder builder = new AlertDialogBuilder(f.requireContext(), 0).setTitle(R.string.delete_recording);
        builder.params.message = item.displayName;
        builder.setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(R.string.delete_recording, new RemoveItemClickListener(f, item))
                .show();
    }
}
