package com.selvitro.BVRUltimate;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * OK of the filter screen's "Display over other app" dialog: opens the app's overlay-permission
 * settings (request code 341), then unbinds.
 */
public final class OverlayPermissionListener implements DialogInterface.OnClickListener {
    public final CameraFilterFragment fragment;

    public OverlayPermissionListener(CameraFilterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION",
                Uri.parse("package:" + fragment.getActivity().getPackageName()));
        try {
            fragment.startActivityForResult(intent, 341);
            fragment.DoUnBinding();
        } catch (ActivityNotFoundException e) {
            Log.e("BVRUltimateTAG", e.toString());
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
