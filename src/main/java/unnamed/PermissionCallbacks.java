package unnamed;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * What a screen that asks for runtime permissions hears back. PermissionHelper2 reports a result
 * here; the rationale dialog of EasyPermissions reports the user's answer through
 * onRationaleAccepted and onRationaleDenied.
 */
public interface PermissionCallbacks extends EasyPermissions.RationaleCallbacks {

    /**
     * Some of the requested permissions were denied; perms holds those.
     */
    void onPermissionsDenied(int requestCode, List<String> perms);

    /**
     * Some of the requested permissions were granted.
     */
    default void onPermissionsGranted(int requestCode) {
    }

    @Override
    default void onRationaleAccepted(int requestCode) {
    }

    @Override
    default void onRationaleDenied(int requestCode) {
    }

    /**
     * A request has been answered and reported, granted or not.
     */
    default void onPermissionRequestCompleted(int requestCode) {
    }

    /**
     * The request was left without an answer.
     */
    default void onPermissionsDismissed(int requestCode) {
    }
}
