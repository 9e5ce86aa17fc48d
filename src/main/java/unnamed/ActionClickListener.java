/*
 * Forwards a click on its view to the owning CameraFragment's onActionButtonClicked, ignoring
 * which view was clicked.
 */
package unnamed;

import android.view.View;

public final class ActionClickListener implements View.OnClickListener {
    public final CameraFragment owner;

    public ActionClickListener(CameraFragment cameraFragment) {
        this.owner = cameraFragment;
    }

    @Override 
    public final void onClick(View view) {
        this.owner.onActionButtonClicked();
    }
}
