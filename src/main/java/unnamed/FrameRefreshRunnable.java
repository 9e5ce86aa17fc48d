package unnamed;

import com.selvitro.BVRUltimate.SpaceProj.RawPlayerActivity;

/**
 * Shows the RAW player's next frame while it plays, at 24 frames a second, starting over after
 * the last one.
 */
public final class FrameRefreshRunnable implements Runnable {
    public final RawPlayerActivity activity;

    public FrameRefreshRunnable(RawPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        RawPlayerActivity player = this.activity;
        if (!player.playing || player.frameMetadata == null || player.isFinishing()) {
            return;
        }
        int count = player.frameMetadata.length();
        player.frameIndex = count > 0 ? (player.frameIndex + 1) % count : 0;
        player.showFrame(player.frameIndex);
        player.handler.postDelayed(this, 1000L / 24L);
    }
}
