/*
 * Turns an integer zoom setting into a fraction and passes two levels to the service.
 */
package unnamed;

import android.widget.SeekBar;

import com.selvitro.BVRUltimate.CameraXService;

public final class SeekBarZoomListener implements IntSettingListener {

    public final CameraXService service;

    public final SeekBar[] seekBars;

    public SeekBarZoomListener(CameraXService service, SeekBar[] seekBars) {
        this.service = service;
        this.seekBars = seekBars;
    }

    @Override
    public final void onSettingChanged(int zoomLevel) {
        CameraXService instance = CameraXService.instance;
        final float zoom = (float) zoomLevel / 100f;
        // When levelsLinked is true, both levels get zoomLevel/100, for example 150 gives 1.5.
        // Otherwise the second level is the first seek bar's progress plus 10, over 100, so
        // progress 40 gives 0.5.
        this.service.setLevels(zoom, this.service.levelsLinked ? zoom : (float) (this.seekBars[0].getProgress() + 10) / 100f);
    }
}
