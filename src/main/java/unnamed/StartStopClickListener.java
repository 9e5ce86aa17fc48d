/*
 * On click, starts a new thread running the frame server task when the parent unit is direct, and
 * the streaming task otherwise.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.MainActivitywifi2;

public final class StartStopClickListener implements View.OnClickListener {
    public final MainActivitywifi2 activity;

    public StartStopClickListener(MainActivitywifi2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (activity.isParentUnitDirect) {
            // The work runs off the UI thread, and every click starts another thread.
            new Thread(new FrameServerTask(activity)).start();
        } else {
            new Thread(new StartStreamingTask(activity)).start();
        }
    }
}
