package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.SpaceProj.RawPlayerActivity;

/** The RAW player's play button: starts or pauses stepping through the frames. */
public final class FrameButtonListener implements View.OnClickListener {
    public final RawPlayerActivity activity;

    public FrameButtonListener(RawPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        RawPlayerActivity player = this.activity;
        player.playing = !player.playing;
        player.handler.removeCallbacks(player.frameAdvancer);
        if (player.playing) {
            player.playButton.setImageResource(android.R.drawable.ic_media_pause);
            player.handler.post(player.frameAdvancer);
        } else {
            player.playButton.setImageResource(android.R.drawable.ic_media_play);
        }
    }
}
