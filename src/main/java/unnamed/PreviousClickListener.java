package unnamed;

import android.view.View;

/**
 * A button of the audio gallery: Plays the previous recording of the list.
 */
public final class PreviousClickListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public PreviousClickListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.skipTrack(-1);
    }
}
