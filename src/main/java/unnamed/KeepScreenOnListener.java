/*
 * Player listener that keeps the viewer activity's screen awake while playback runs, copying each
 * isPlaying change onto the window's decor view flag.
 */
package unnamed;

import androidx.media3.common.Player;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class KeepScreenOnListener implements Player.Listener {
    public final BvrMediaViewerActivity activity;

    public KeepScreenOnListener(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.activity = bvrMediaViewerActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        this.activity.getWindow().getDecorView().setKeepScreenOn(z);
    }
}
