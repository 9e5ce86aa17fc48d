/*
 * Handles MediaPlayer preparation for a FileBrowserScreen, but acts only for the player and load
 * generation it was created with.
 */
package unnamed;

import android.media.MediaPlayer;

public final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {
    public final FileBrowserScreen owner;
    public final int generation;

    public MediaPreparedListener(FileBrowserScreen owner, int generation) {
        this.owner = owner;
        this.generation = generation;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        FileBrowserScreen screen = owner;
        // Stale callbacks are dropped: a newer load has changed currentGeneration, the screen has
        // swapped players, or its view is gone.
        if (screen.currentGeneration != this.generation || screen.mediaPlayer != mp || screen.getView() == null) {
            return;
        }

        screen.isPrepared = true;
        screen.isLoading = false;

        // The flags are updated before startPlayback; if it throws a RuntimeException, handleError
        // runs and onPreparedStateChanged(true) is never called.
        try {
            screen.startPlayback();
        } catch (RuntimeException e) {
            screen.handleError(e);
            return;
        }
        screen.onPreparedStateChanged(true);
    }
}
