/*
 * Queued job that starts MainService's looping player from a raw resource, tagged with the
 * generation it was queued for. Under silenceLock it goes ahead only while that generation is
 * still current, the service is active, its state is STARTING and its mode is not 50. These checks
 * run once before any work and again after the player is configured. On success the player is
 * stored as silencePlayer and prepared asynchronously, and both the prepared and error listeners
 * get the generation. Failure paths report onSilenceStartAborted and release the player.
 */
package unnamed;

import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;

import com.selvitro.BVRUltimate.MainService;

public final class SilencePlayerStarter implements Runnable {

    public final MainService service;

    public final long generation;

    public SilencePlayerStarter(MainService service, long generation) {
        this.service = service;

        this.generation = generation;
    }

    @Override
    public final void run() {
        MainService service = this.service;
        long generation = this.generation;
        MainService instance = MainService.instance;
        MediaPlayer mediaPlayer = null;
        synchronized (service.silenceLock) {
            // No cleanup is needed at this point, because nothing has been created yet, so it only
            // logs and returns.
            if (service.silenceGeneration.get() != generation || !service.serviceActive || service.serviceState.get() != MediaPlayerNotificationHelper.STARTING || service.currentMode == 50) {
                service.logInfo("SILENCE::cancelled queued start gen=" + generation);
                return;
            }
        }
        AssetFileDescriptor assetFileDescriptor = null;
        try {
            assetFileDescriptor = service.getResources().openRawResourceFd(2131886083);
            if (assetFileDescriptor != null) {
                mediaPlayer = new MediaPlayer();

                ((MediaPlayer) mediaPlayer).setAudioAttributes(new AudioAttributes.Builder().setLegacyStreamType(3).setContentType(2).setUsage(1).build());

                ((MediaPlayer) mediaPlayer).setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());

                ((MediaPlayer) mediaPlayer).setLooping(true);

                ((MediaPlayer) mediaPlayer).setOnPreparedListener(new SilencePreparedListener(service, generation));

                ((MediaPlayer) mediaPlayer).setOnErrorListener(new MediaErrorListener(service, generation));

                // Checked again under the lock because the service may have stopped, or another
                // start may have stored a player, while this one was being configured. A player
                // that loses is released instead of stored.
                boolean cancelled;
                synchronized (service.silenceLock) {
                    if (service.silenceGeneration.get() != generation || !service.serviceActive || service.serviceState.get() != MediaPlayerNotificationHelper.STARTING || service.currentMode == 50) {
                        service.logInfo("SILENCE::Cancelled – ServiceState became STOPPED");
                        service.onSilenceStartAborted(generation);
                        MainService.releasePlayer(mediaPlayer);
                        cancelled = true;
                    } else if (service.silencePlayer != null) {
                        service.logInfo("SILENCE::Cancelled – another player already exists");
                        service.onSilenceStartAborted(generation);
                        MainService.releasePlayer(mediaPlayer);
                        cancelled = true;
                    } else {
                        // Storing the player while holding the lock makes any later start see it
                        // at the check above and back off.
                        service.silencePlayer = mediaPlayer;
                        cancelled = false;
                    }
                }

                if (!cancelled) {
                    // Preparation runs after the lock is released; the descriptor is closed once
                    // prepareAsync has been called, and any failure to close is ignored.
                    mediaPlayer.prepareAsync();
                    try {
                        assetFileDescriptor.close();
                    } catch (Throwable th2) {
                    }
                    return;
                }
            } else {
                service.logError("SILENCE::AFD null");
                service.onSilenceStartAborted(generation);
            }
        } catch (Throwable th) {
            // On an exception, silencePlayer is cleared only if it still holds this player, so a
            // player stored by a newer start is left alone.
            try {
                service.logError("SILENCE::Exception: " + th);
            } finally {
                if (assetFileDescriptor != null) {
                    try {
                        assetFileDescriptor.close();
                    } catch (Throwable th3) {
                    }
                }

                synchronized (service.silenceLock) {
                    if (service.silencePlayer == mediaPlayer) {
                        service.silencePlayer = null;
                    }
                }

                service.onSilenceStartAborted(generation);
                MainService.releasePlayer(mediaPlayer);
            }
            return;
        }

        // Reached after a cancelled start or a null descriptor: the descriptor is closed and the
        // abort is reported.
        if (assetFileDescriptor != null) {
            try {
                assetFileDescriptor.close();
            } catch (Throwable th4) {
            }
        }

        synchronized (service.silenceLock) {
            if (service.silencePlayer == null) {
                service.silencePlayer = null;
            }
        }

        service.onSilenceStartAborted(generation);
    }
}
