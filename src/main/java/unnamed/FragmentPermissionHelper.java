package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import pub.devrel.easypermissions.helper.BaseSupportPermissionsHelper;

/**
 * Asks for runtime permissions through a fragment, so the answer comes back to the fragment's
 * onRequestPermissionsResult. The rationale dialog is shown in the fragment's child fragment
 * manager.
 */
public final class FragmentPermissionHelper extends BaseSupportPermissionsHelper<Fragment> {

    public FragmentPermissionHelper(Fragment fragment) {
        super(fragment);
    }

    @Override
    public FragmentManager getSupportFragmentManager() {
        return getHost().getChildFragmentManager();
    }

    @Override
    public void directRequestPermissions(int requestCode, String... perms) {
        getHost().requestPermissions(perms, requestCode);
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(String perm) {
        return getHost().shouldShowRequestPermissionRationale(perm);
    }

    @Override
    public Context getContext() {
        return getHost().getActivity();
    }
}
