package unnamed;

import android.view.View;

public final class ClickDismissListener implements View.OnClickListener {
    public final AudioGalleryFragment fragment;

    public ClickDismissListener(AudioGalleryFragment audioGalleryFragment) {
        this.fragment = audioGalleryFragment;
    }

    /**
     * Each click calls skipTrack with 1, the next recording, on the fragment given at construction.
     */
    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.fragment.skipTrack(1);
    }
}
