package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.PermissionsProj.FirstFragment;

/**
 * The permission button of the first setup page. FirstFragment handles request 1001.
 */
public final class PermissionRequestClickListener implements View.OnClickListener {
    public final FirstFragment fragment;

    public PermissionRequestClickListener(FirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.requestPermissions(PermissionSets.getBasePermissions(fragment.getContext()), 1001);
    }
}
