package unnamed;

import android.view.View;

/**
 * A button of the audio gallery: Jumps back ten seconds.
 */
public final class RefreshClickListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public RefreshClickListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.seekBy(-10000);
    }
}
