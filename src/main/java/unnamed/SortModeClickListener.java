/*
 * Handles a choice in the sort dialog: the clicked index becomes the fragment's sortMode, is saved
 * under sort_mode, and the list is filtered again.
 */
package unnamed;

import android.content.DialogInterface;

public final class SortModeClickListener implements DialogInterface.OnClickListener {
    public final AudioGalleryFragment owner;
    public SortModeClickListener(AudioGalleryFragment owner) { this.owner = owner; }
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        AudioGalleryFragment audioGalleryActivity = this.owner;
        audioGalleryActivity.sortMode = which;
        // apply() commits the preference asynchronously, so the click does not block on the disk
        // write.
        audioGalleryActivity.preferences.edit().putInt("sort_mode", which).apply();
        dialogInterface.dismiss();
        audioGalleryActivity.applyFilter();
    }
}
