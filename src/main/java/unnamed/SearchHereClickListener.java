package unnamed;

import android.view.View;

/**
 * Searches cameras around the centre of the map.
 */
public final class SearchHereClickListener implements View.OnClickListener {
    public final CameraMapFragment fragment;

    public SearchHereClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.searchMapCenter();
    }
}
