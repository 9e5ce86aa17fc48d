/*
 * Dialog click handler that asks the gallery fragment to delete its item, whichever button was
 * pressed.
 */
package unnamed;

import android.content.DialogInterface;

public final class RemoveItemClickListener implements DialogInterface.OnClickListener {
    public final AudioGalleryFragment fragment;
    public final MediaItem item;

    public RemoveItemClickListener(AudioGalleryFragment audioGalleryFragment, MediaItem mediaItem) {
        this.fragment = audioGalleryFragment;
        this.item = mediaItem;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        this.fragment.deleteItem(this.item);
    }
}
