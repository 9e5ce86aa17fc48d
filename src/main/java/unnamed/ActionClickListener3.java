/*
 * Dialog button handler that, whichever button is pressed, asks the map fragment to add the stored
 * saved camera as a local RTSP camera.
 */
package unnamed;

import android.content.DialogInterface;

public final class ActionClickListener3 implements DialogInterface.OnClickListener {
    public final CameraMapFragment host;
    public final SavedCamera item;

    public ActionClickListener3(CameraMapFragment host, SavedCamera cloudCamera) {
        this.host = host;
        this.item = cloudCamera;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int n) {
        this.host.addLocalRtspCamera(this.item);
    }
}
