package unnamed;

import android.view.View;

/**
 * A button of the audio gallery: Reads the recordings again.
 */
public final class ReloadClickListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public ReloadClickListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.reloadItems();
    }
}
