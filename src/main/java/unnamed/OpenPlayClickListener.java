package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selvitro.BVRUltimate.PhoneUpdateActivity;

/**
 * Opens the app's page in the Play Store app, or in the browser when the store app is missing.
 */
public final class OpenPlayClickListener implements View.OnClickListener {
    public final PhoneUpdateActivity activity;

    public OpenPlayClickListener(PhoneUpdateActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        PhoneUpdateActivity activity = this.activity;
        String packageName = activity.getPackageName();
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }
}
