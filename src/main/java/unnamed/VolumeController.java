package unnamed;

import android.media.VolumeProvider;

import com.selvitro.BVRUltimate.MainService;

/**
 * The remote volume MainService's media session plays to while a volume key has a function: the
 * system hands it the volume key presses, and each runs the function chosen for that key.
 */
public final class VolumeController {
    public final MainService service;
    public int currentVolume;
    public VolumeKeyProvider volumeProvider;

    public VolumeController(MainService service, int currentVolume) {
        this.service = service;
        this.currentVolume = currentVolume;
    }

    /** The provider the media session takes, made on first use. */
    public VolumeProvider getVolumeProvider() {
        if (volumeProvider == null) {
            volumeProvider = new VolumeKeyProvider(this, VolumeProvider.VOLUME_CONTROL_ABSOLUTE, 100, currentVolume);
        }
        return volumeProvider;
    }

    /** A press: a positive direction is volume up, a negative one volume down. */
    public void adjustVolume(int direction) {
        if (direction != 0) {
            service.handleVolumeChange(direction > 0);
        }
    }

    /** A level set from the volume panel runs nothing: only the presses have functions. */
    public void setVolumeTo(int volume) {
    }
}
