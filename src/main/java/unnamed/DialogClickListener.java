package unnamed;

import android.content.DialogInterface;

/**
 * Dialog button listener that cancels the trim export of the owning gallery fragment.
 */
public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final AudioGalleryFragment owner;

    public DialogClickListener(AudioGalleryFragment fragment) {
        owner = fragment;
    }

    /**
     * Called when a button on the dialog is clicked; cancels the trim export.
     *
     * @param dialogInterface The dialog that was clicked.
     * @param i The button that was clicked.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is never checked, so every button this listener is attached to cancels
        // the export.
        owner.cancelTrimExport();
        return;
    }
}
