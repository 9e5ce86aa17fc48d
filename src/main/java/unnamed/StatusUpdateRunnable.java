package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.MainActivitywifi2;

/** Shows a status message of MainActivitywifi2 on the UI thread. */
public final class StatusUpdateRunnable implements Runnable {
    public final MainActivitywifi2 activity;
    public final String message;

    public StatusUpdateRunnable(MainActivitywifi2 activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        if (!activity.isFinishing()) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
