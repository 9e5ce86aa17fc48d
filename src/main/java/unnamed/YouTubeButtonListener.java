package unnamed;

import android.view.View;

/**
 * Opens the videos without a verified location.
 */
public final class YouTubeButtonListener implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public YouTubeButtonListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.showVideosDialog();
    }
}
