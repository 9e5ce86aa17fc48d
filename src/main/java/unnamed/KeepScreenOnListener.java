package unnamed;

import com.selvitro.BVRUltimate.gallery.BvrMediaViewerActivity;

public final class KeepScreenOnListener implements PlaybackListener {
    public final BvrMediaViewerActivity activity;

    public KeepScreenOnListener(BvrMediaViewerActivity bvrMediaViewerActivity) {
        this.activity = bvrMediaViewerActivity;
    }

    @Override
    public final void onIsPlayingChanged(boolean z) {
        this.activity.getWindow().getDecorView().setKeepScreenOn(z);
    }
}
