package unnamed;

import android.os.SystemClock;

import com.selvitro.BVRUltimate.MainService;

/**
 * Keeps the peak level of the audio received from the other unit in the service, on the main
 * thread.
 */
public final class AudioLevelUpdater implements Runnable {
    public final MainService service;
    public final int level;

    public AudioLevelUpdater(MainService service, int level) {
        this.service = service;
        this.level = level;
    }

    @Override
    public final void run() {
        service.audioLevel = level;
        service.audioLevelTime = SystemClock.elapsedRealtime();
    }
}
