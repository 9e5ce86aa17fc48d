/*
 * When a MediaPlayer finishes preparing, starts it only if it is still the service's silencePlayer
 * and silenceStopped is false, and releases it otherwise. Runs synchronized on the service, so it
 * serializes with other code locking that object.
 */
package unnamed;

import android.media.MediaPlayer;

import com.selvitro.BVRUltimate.CameraXService;

public final class SilencePlayerListener implements MediaPlayer.OnPreparedListener {
  public final CameraXService service;

  public SilencePlayerListener(CameraXService service) {
    this.service = service;
  }

  @Override
  public final void onPrepared(MediaPlayer mp) {
    CameraXService self = this.service;
    CameraXService current = CameraXService.instance;
    synchronized(self) {
      try {
        if (self.silenceStopped || self.silencePlayer != mp) {
          mp.release();
        } else {
          mp.start();
          self.logInfo("CameraXService::SILENCE::MediaPlayer started");
        }
      } catch (Exception e) {
        // Failures are logged, not rethrown.
        self.logError("CameraXService::SILENCE::onPrepared::".concat(String.valueOf(e)));
      }
    }
  }
}
