/*
 * Handles errors from the service's silence `MediaPlayer`. It logs the error codes and, if the
 * failing player is still the current one, releases it and clears the reference.
 */
package unnamed;

import android.media.MediaPlayer;

import com.selvitro.BVRUltimate.CameraXService;

public final class MediaPlayerErrorListener implements MediaPlayer.OnErrorListener {
    public final CameraXService service;

    public MediaPlayerErrorListener(CameraXService service) {
        this.service = service;
    }

    @Override // android.media.MediaPlayer.OnErrorListener
    public final boolean onError(MediaPlayer mp, int what, int extra) {
        CameraXService service = this.service;
        service.log("CameraXService::SILENCE::MediaPlayer error what=" + what + " extra=" + extra);
        // The identity check runs under the service's monitor, so a player that was already
        // replaced is not released or cleared here.
        synchronized (service) {
            if (service.silencePlayer == mp) {
                try {
                    mp.release();
                } catch (Exception ignored) {
                }
                service.silencePlayer = null;
            }
        }
        // Returning true marks the error as handled, so `MediaPlayer` does not go on to call its
        // completion listener.
        return true;
    }
}
