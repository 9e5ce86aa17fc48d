/*
 * Dialog click listener that passes every press to the static CameraPermissionRequestHandler.c
 * with the handler it was built with.
 */
package unnamed;

import android.content.DialogInterface;

import com.microsoft.identity.common.internal.providers.oauth2.CameraPermissionRequestHandler;

public final class CameraPermissionDialogListener implements DialogInterface.OnClickListener {
    public final CameraPermissionRequestHandler handler;

    public CameraPermissionDialogListener(CameraPermissionRequestHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The button index is ignored, so each button takes the same path.
        CameraPermissionRequestHandler.c(this.handler);
    }
}
