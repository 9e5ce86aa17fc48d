package unnamed;

import android.content.Context;
import android.widget.Toast;

/** Tells the user on the phone that the watch needs a newer app before it can control the phone. */
public final class UpdatePromptTask implements Runnable {
    public final Context context;
    public final String nodeId;

    public UpdatePromptTask(Context context, String nodeId) {
        this.context = context;
        this.nodeId = nodeId;
    }

    @Override
    public final void run() {
        Toast.makeText(this.context,
                "Wear OS update required. On your watch, open Google Play and search for BVR Pro to update it.",
                Toast.LENGTH_LONG).show();
    }
}
