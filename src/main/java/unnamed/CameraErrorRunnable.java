/*
 * Deferred UI update that shows why a camera image failed in the map fragment's detail text. It
 * acts only if the preview it was created for is still current, and it reveals the source button
 * when a preview URL exists.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

public final class CameraErrorRunnable implements Runnable {
    public final int retryCount;
    public final CameraMapFragment owner;
    public final String message;
    public final int cameraIndex;

    public CameraErrorRunnable(CameraMapFragment cameraMapFragment, int n, String string, int n2) {
        this.owner = cameraMapFragment;
        this.cameraIndex = n;
        this.message = string;
        this.retryCount = n2;
    }

    @Override
    public final void run() {
        CameraMapFragment cameraMapFragment = this.owner;
        int n = this.cameraIndex;
        String string = this.message;
        int n2 = this.retryCount;
        // The value passed in as n must equal the fragment's current preview generation; a result
        // from an older preview is silently dropped.
        if (n == cameraMapFragment.previewGeneration) {
            TextView detailText = cameraMapFragment.detailText;
            if (detailText != null) {
                // A retryCount of 2 or more reports that retries stopped; 0 or 1 reports that one
                // retry follows.
                detailText.setText((CharSequence)("Camera image unavailable: " + string + " \u00b7 " + (n2 >= 2 ? "stopped; open publisher or retry by tapping" : "retrying once")));
                if (cameraMapFragment.previewUrl != null) {
                    View sourceButton = cameraMapFragment.sourceButton;
                    if (sourceButton != null) {
                        sourceButton.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }
}
