/*
 * Error listener for the service's silence player. It logs the error codes, releases the player,
 * marks the silence state stopped if the same session is still current, and passes the failure to
 * the service.
 */
package unnamed;

import android.media.MediaPlayer;

import com.selvitro.BVRUltimate.MainService;

public final class MediaErrorListener implements MediaPlayer.OnErrorListener {
    public final MainService service;
    public final long sessionId;

    public MediaErrorListener(MainService mainService, long sessionId) {
        this.service = mainService;
        this.sessionId = sessionId;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        MainService mainService = this.service;
        long session = this.sessionId;
        mainService.log("SILENCE::Error what=" + what + " extra=" + extra);
        mainService.releaseSilencePlayer(mediaPlayer);
        synchronized (mainService.silenceLock) {
            // Compared under silenceLock, so an error from an older session cannot stop a newer
            // one.
            if (mainService.silenceSessionId.get() == session) {
                mainService.silenceState.set(PlayerState.STOPPED);
            }
        }
        mainService.handleSilenceFailure(session);
        // Returning true marks the error as handled, so MediaPlayer does not also call its
        // completion listener.
        return true;
    }
}
