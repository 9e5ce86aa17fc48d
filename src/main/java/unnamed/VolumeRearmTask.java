/*
 * Runnable that re-arms a volume-key screen on MainService by resetting its remote volume provider
 * to 50 and reactivating its media session. It stops early while call audio is active. It runs
 * only on Samsung, flagged or forced devices, with the volume screen on and a recorded level other
 * than 50. A missing session is recreated instead of doing the remaining steps. Any Throwable from
 * the rearm is caught and reported through logError rather than escaping run.
 */
package unnamed;

import android.media.AudioManager;
import android.os.Build;
import android.os.SystemClock;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import java.util.ArrayList;

public final class VolumeRearmTask implements Runnable {
    public final MainService service;

    public VolumeRearmTask(MainService mainService) {
        this.service = mainService;
    }

    @Override // java.lang.Runnable
    public final void run() {
        MainService mainService = this.service;
        MainService mainService2 = MainService.instance;

        if (mainService.isCallAudioActive()) {
            mainService.logInfo("VOLUME_SCREEN::rearm skipped during telephony/VoIP audio");
            return;
        }

        // The volumeLevel != 50 check skips the work when the recorded level already equals the
        // value the provider is reset to below.
        if (("samsung".equalsIgnoreCase(Build.MANUFACTURER) || mainService.isVolumeRearmDevice() || mainService.isVolumeRearmForced()) && mainService.isVolumeScreenEnabled() && mainService.volumeLevel != 50) {
            try {
                mainService.logInfo("VOLUME_SCREEN::rearm START mediaSession=" + (mainService.mediaSession != null) + " provider=" + (mainService.volumeProvider != null));

                mainService.prepareVolumeScreen();

                // When the session is null, only recreateMediaSession runs. The provider,
                // playback-state and observer steps in the else branch are skipped on this pass.
                if (mainService.mediaSession == null) {
                    mainService.logInfo("VOLUME_SCREEN::MediaSession missing -> recreate");
                    mainService.recreateMediaSession();
                } else {
                    VolumeController volumeController = mainService.volumeProvider;
                    if (volumeController != null) {
                        // The controller's own field and the platform provider are both set to 50
                        // before the provider is attached, so they agree when remote playback
                        // starts.
                        volumeController.currentVolume = 50;
                        VolumeHelper.setCurrentVolume(volumeController.getVolumeProvider(), 50);
                        mainService.mediaSession.setPlaybackToRemote(mainService.volumeProvider);
                    }

                    MediaRouteSession mediaRouteSession = mainService.mediaSession;
                    ArrayList arrayList = new ArrayList();
                    long elapsedRealtime = SystemClock.elapsedRealtime();

                    // State 3 is PlaybackStateCompat's playing state. It is stamped with the
                    // current elapsedRealtime and an empty custom-action list.
                    mediaRouteSession.setPlaybackState(new PlaybackStateCompat(3, -1L, 0L, 1.0f, 567L, 0, null, elapsedRealtime, arrayList, -1L, null));
                    mainService.mediaSession.setActive(true);

                    VolumeObserver volumeObserver = mainService.volumeObserver;
                    if (volumeObserver != null) {
                        AudioManager audioManager = (AudioManager) volumeObserver.context.getSystemService("audio");
                        if (audioManager != null) {
                            try {
                                // Rebasing lastVolume to the live stream volume makes the observer
                                // measure later changes from the level after the rearm, not from
                                // an older reading.
                                volumeObserver.lastVolume = audioManager.getStreamVolume(volumeObserver.streamType);
                            } catch (Throwable th) {
                                // Errors reading the stream volume are only logged here, so the
                                // rearm still reaches DONE.
                                Log.e("BVRUltimateTAG", "Volume observer rebase error", th);
                            }
                        }
                    }
                    mainService.logInfo("VOLUME_SCREEN::rearm DONE");
                }
            } catch (Throwable th2) {
                mainService.logError("VOLUME_SCREEN::rearm failed: " + Log.getStackTraceString(th2));
            }
        }
    }
}
