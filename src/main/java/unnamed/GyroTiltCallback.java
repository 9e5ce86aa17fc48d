package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.SpaceProj.SpacePhotoActivity;

/**
 * The photo pager's messages to its screen: a short toast over the pager.
 */
public final class GyroTiltCallback {
    public final SpacePhotoActivity activity;

    public GyroTiltCallback(SpacePhotoActivity activity) {
        this.activity = activity;
    }

    public final void onFilePath(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }
}
