/*
 * Click listener that asks its host CameraMapFragment to select the "live" source.
 */
package unnamed;

import android.view.View;

public final class LiveButtonListener implements View.OnClickListener {
    public final CameraMapFragment host;

    public LiveButtonListener(CameraMapFragment host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        host.selectSource("live");
    }
}
