package unnamed;

import android.view.View;

/**
 * A button of the audio gallery: Trims the recording that is playing.
 */
public final class TrimClickListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public TrimClickListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.currentItem != null) fragment.trimItem(fragment.currentItem);
    }
}
