/*
 * Plays, once, the raw sound resource whose name is held in the service's `soundResourceName`.
 */
package unnamed;

import android.media.MediaPlayer;

import com.selvitro.BVRUltimate.CameraXService;

public final class PlaySoundRunnable implements Runnable {
    public final CameraXService service;

    public PlaySoundRunnable(CameraXService service) {
        this.service = service;
    }

    @Override // java.lang.Runnable
    public final void run() {
        CameraXService context = this.service;
        try {
            // `getIdentifier` returns 0 when no raw resource has that name, and then nothing is
            // played.
            int identifier = context.getResources().getIdentifier(context.soundResourceName, "raw", context.appContext.getPackageName());
            if (identifier != 0) {
                MediaPlayer player = MediaPlayer.create(context.appContext, identifier);
                // Each player releases itself when playback completes, so no reference needs to be
                // kept.
                player.setOnCompletionListener(mp -> mp.release());
                player.start();
            }
        } catch (Exception e) {
            String message = e.toString();
            context.log(message);
        }
    }
}
