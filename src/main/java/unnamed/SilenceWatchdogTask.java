package unnamed;

import android.media.MediaPlayer;

import com.selvitro.BVRUltimate.MainService;

/**
 * Releases the silent player, marks it stopped if this run still belongs to the
 * current stop request, and restarts silent playback when it is still wanted.
 */
public final class SilenceWatchdogTask implements Runnable {
    public final MainService service;
    public final MediaPlayer player;
    public final long token;

    public SilenceWatchdogTask(MainService service, MediaPlayer player, long token) {
        this.service = service;
        this.player = player;
        this.token = token;
    }

    @Override
    public void run() {
        // The player is released on every run, even when this run no longer matches the current
        // stop request.
        MainService.releasePlayer(player);
        synchronized (service.silenceLock) {
            // A newer stop request changes the token, so this stale run returns without changing
            // state.
            if (service.silenceToken.get() != token || service.silenceState.get() != PlayerState.STOPPING) return;
            service.silenceState.set(PlayerState.STOPPED);
        }
        // Restart only if playback is still wanted and nothing else currently rules it out.
        if (service.keepSilenceRunning && !service.shuttingDown && !service.silenceSuppressed.get() && service.audioMode != 50) {
            service.log("SILENCE::watchdog restarting silent playback");
            service.startSilentPlayback();
        }
    }
}
