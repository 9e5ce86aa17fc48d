package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.PermissionsProj.ScreenSlidePagerListener;

/**
 * The standby page's button: shows the app's standby bucket, then opens the app's system settings,
 * where its background limits are lifted. Coming back (request 2000) goes on to the next page.
 */
public final class OkButtonClickListener implements View.OnClickListener {
    public final StandbyStatusFragment fragment;

    public OkButtonClickListener(StandbyStatusFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.checkStandbyBucket();
        try {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                    .setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
            fragment.startActivityForResult(intent, 2000);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
            ScreenSlidePagerListener host = fragment.resultHost;
            if (host != null) {
                host.goToPage(3);
            }
        }
    }
}
