package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * Opens the app's page in the system settings, where auto-start, battery and background use are
 * set, for an action the phone's manufacturer offers no screen of its own for.
 */
public final class PermissionPromptTask implements Runnable {
    public final PermissionRequester requester;

    public PermissionPromptTask(PermissionRequester requester) {
        this.requester = requester;
    }

    @Override
    public final void run() {
        Context context = requester.context;
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
