package unnamed;

import com.selvitro.BVRUltimate.SpaceProj.RawPlayerActivity;

/**
 * Shows the RAW recording's next frame, about 30 a second, and starts over after the last.
 */
public final class FrameRefreshRunnable implements Runnable {
    public final RawPlayerActivity activity;

    public FrameRefreshRunnable(RawPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RawPlayerActivity activity = this.activity;
        if (!activity.playing || activity.frameMetadata == null) return;
        int next = activity.frameIndex + 1;
        if (next >= activity.frameMetadata.length()) next = 0;
        activity.frameIndex = next;
        activity.showFrame(next);
        activity.handler.postDelayed(this, 33);
    }
}
