package unnamed;

import android.media.MediaPlayer;

/**
 * The audio gallery's player is ready: playback starts, unless a newer player replaced it.
 */
public final class PreparedListener implements MediaPlayer.OnPreparedListener {
    public final AudioGalleryFragment fragment;
    public final int generation;

    public PreparedListener(AudioGalleryFragment fragment, int generation) {
        this.fragment = fragment;
        this.generation = generation;
    }

    @Override
    public final void onPrepared(MediaPlayer player) {
        AudioGalleryFragment f = fragment;
        if (generation != f.playerGeneration) return;
        f.isLoading = false;
        f.isPrepared = true;
        f.resumePlayback();
        f.updateUi(true);
    }
}
