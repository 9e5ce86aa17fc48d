package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.TvWebRTCActivity;

/**
 * A TV button whose click posts its task to the activity's handler.
 */
public final class TvTaskClickListener implements View.OnClickListener {
    public final TvWebRTCActivity activity;
    public final Runnable task;

    public TvTaskClickListener(TvWebRTCActivity activity, Runnable task) {
        this.activity = activity;
        this.task = task;
    }

    @Override
    public final void onClick(View view) {
        this.activity.handler.post(this.task);
    }
}
