package unnamed;

import android.media.MediaPlayer;

/**
 * The recording played to its end: focus is given back and the controls show it stopped.
 */
public final class CompletionListener implements MediaPlayer.OnCompletionListener {
    public final AudioGalleryFragment fragment;
    public final int generation;

    public CompletionListener(AudioGalleryFragment fragment, int generation) {
        this.fragment = fragment;
        this.generation = generation;
    }

    @Override
    public final void onCompletion(MediaPlayer player) {
        if (generation != fragment.playerGeneration) return;
        fragment.abandonAudioFocus();
        fragment.updateUi(true);
    }
}
