package unnamed;

import pub.devrel.easypermissions.helper.PermissionHelper;

/**
 * One runtime permission request of a screen: the helper that asks through the screen, the
 * permissions, the request code, the rationale with its button labels, and the rationale
 * dialog's theme. PermissionHelper2.requestPermissions runs it.
 */
public final class PermissionRequest {
    public final PermissionHelper helper;
    public final String[] perms;
    public final int requestCode;
    public final String rationale;
    public final String positiveButtonText;
    public final String negativeButtonText;
    public final int theme;

    public PermissionRequest(PermissionHelper helper, String[] perms, int requestCode, String rationale,
                             String positiveButtonText, String negativeButtonText, int theme) {
        this.helper = helper;
        this.perms = perms.clone();
        this.requestCode = requestCode;
        this.rationale = rationale;
        this.positiveButtonText = positiveButtonText;
        this.negativeButtonText = negativeButtonText;
        this.theme = theme;
    }
}
