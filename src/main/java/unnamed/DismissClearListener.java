/*
 * Clears the camera fragment's secondaryDialog reference when that dialog is dismissed, so the
 * fragment stops holding it.
 */
package unnamed;

import android.content.DialogInterface;

public final class DismissClearListener implements DialogInterface.OnDismissListener {
    public final CameraFragment owner;
    public DismissClearListener(CameraFragment owner) { this.owner = owner; }
    @Override public final void onDismiss(DialogInterface dialog) { owner.secondaryDialog = null; }
}
