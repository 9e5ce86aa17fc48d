package unnamed;

import android.view.View;

/**
 * A button of the audio gallery: Jumps ahead ten seconds.
 */
public final class ResumeClickListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public ResumeClickListener(AudioGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.seekBy(10000);
    }
}
