/*
 * VolumeProvider that hands control type, maximum and current volume to the platform. It forwards
 * each adjust-by-direction request and each set-to-level request to a VolumeController.
 */
package unnamed;

import android.media.VolumeProvider;

public final class VolumeKeyProvider extends VolumeProvider {
    public final VolumeController controller;

    public VolumeKeyProvider(VolumeController controller, int volumeControl, int maxVolume, int currentVolume) {
        super(volumeControl, maxVolume, currentVolume);
        this.controller = controller;
    }

    @Override
    public void onAdjustVolume(int direction) {
        controller.adjustVolume(direction);
    }

    @Override
    public void onSetVolumeTo(int volume) {
        controller.setVolumeTo(volume);
    }
}
