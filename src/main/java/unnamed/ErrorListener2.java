package unnamed;

import android.media.MediaPlayer;

/**
 * The audio gallery's player failed: it is released and the user is told.
 */
public final class ErrorListener2 implements MediaPlayer.OnErrorListener {
    public final AudioGalleryFragment fragment;
    public final int generation;

    public ErrorListener2(AudioGalleryFragment fragment, int generation) {
        this.fragment = fragment;
        this.generation = generation;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        if (generation == fragment.playerGeneration) {
            fragment.onPlaybackError(new IllegalStateException("MediaPlayer error " + what + "/" + extra));
        }
        return true;
    }
}
