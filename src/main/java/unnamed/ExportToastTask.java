/*
 * Shows a long toast with the message and, for messages starting with "Exported", restarts the
 * space video activity at the adapter's current position.
 */
package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.SpaceProj.SpaceVideoActivity;

public final class ExportToastTask implements Runnable {
    public final VideoPreviewAdapter host;
    public final String message;

    public ExportToastTask(VideoPreviewAdapter host, String message) {
        this.host = host;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(host.activity, message, Toast.LENGTH_LONG).show();
        if (message.startsWith("Exported")) {
            ActivityHolder ref = host.spaceActivityRef;
            // With no activity reference held, only the toast appears.
            if (ref != null) {
                int position = host.currentPosition;
                SpaceVideoActivity a = ref.activity;
                // The position is stored on the activity before startVideoTask runs with it.
                a.currentPosition = position;
                a.startVideoTask(position);
            }
        }
    }
}
