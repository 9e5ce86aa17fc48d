package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

/**
 * Opens the app's system settings, where the removal of unused app permissions is switched off.
 */
public final class OpenAppSettingsListener implements DialogInterface.OnClickListener {
    public final ActivityHost host;
    public final Context context;

    public OpenAppSettingsListener(ActivityHost host, Context context) {
        this.host = host;
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", context.getPackageName(), null));
            host.startActivity(intent);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
