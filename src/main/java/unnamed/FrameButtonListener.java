package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.SpaceProj.RawPlayerActivity;

/**
 * Play and pause of the RAW player: frames follow each other while it plays.
 */
public final class FrameButtonListener implements View.OnClickListener {
    public final RawPlayerActivity activity;

    public FrameButtonListener(RawPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        RawPlayerActivity activity = this.activity;
        activity.handler.removeCallbacks(activity.frameAdvancer);
        activity.playing = !activity.playing;
        activity.playButton.setImageResource(activity.playing ? com.selvitro.BVRUltimate.R.drawable.ic_pause : com.selvitro.BVRUltimate.R.drawable.ic_play);
        if (activity.playing) activity.handler.post(activity.frameAdvancer);
    }
}
