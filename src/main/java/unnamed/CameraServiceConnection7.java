/*
 * Binds a camera fragment to its service. On connection it takes the service from the binder,
 * starts it if a start intent is present, hands it the fragment's views, and resets it when its
 * status code is in a fixed set. It then posts a fresh runnable on the fragment's handler. A
 * disconnect or a dead binding clears the service and the bound flag, and every callback logs and
 * swallows its exceptions.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.selvitro.BVRUltimate.BVRApplication;

public final class CameraServiceConnection7 implements ServiceConnection {
    public final FilterCameraFragment fragment;

    public CameraServiceConnection7(FilterCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder svc) {
        try {
            // The binder must be a ServiceBinder2. Any other type throws a ClassCastException,
            // which the catch logs, and the rest of setup is skipped.
            fragment.service = ((ServiceBinder2) svc).service;
            // The service is started only when both a start intent and a context exist, and only
            // then is it told to handle that start.
            if (fragment.serviceIntent != null && fragment.context != null) {
                ContextHelper.startService(BVRApplication.appContext, fragment.serviceIntent);
                fragment.service.handleStartIntent();
            }
            fragment.service.attachViews(fragment.surfaceView, fragment.statusText, fragment.progressSeekBar, fragment.valueText, fragment.getActivity(), fragment.overlay, fragment.zoomSeekBar, fragment.infoText);

            // When the service is unbound, the status defaults to code 2, which is outside the
            // reset set below, so an unbound fragment never triggers a reset.
            DeviceInfo deviceInfo = new DeviceInfo("", 2);
            if (fragment.serviceBound.get() && fragment.service != null) {
                deviceInfo = fragment.service.getStatus();
            }
            int code = deviceInfo.code;
            // For any listed code, the service is reset, disabled, released and refreshed, in that
            // order.
            if (code == 3 || code == 13 || code == 20 || code == 19 || code == 8 || code == 1 || code == 18 || code == 7 || code == 9 || code == 11) {
                fragment.service.reset();
                fragment.service.setEnabled(false);
                fragment.service.release();
                fragment.service.refresh();
            }
            // Removing the earlier runnable first means a reconnect does not leave it queued
            // beside the new one.
            if (fragment.handler != null) {
                fragment.handler.removeCallbacks(fragment.pendingRunnable);
            }
            fragment.pendingRunnable = new BindServiceRunnable(fragment);
            fragment.handler.post(fragment.pendingRunnable);
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

    }

    @Override
    public final void onServiceDisconnected(ComponentName arg) {
        try {
            // This is called when the connection with the service has been unexpectedly disconnected -- that is, its process crashed.
            fragment.service = null;
            if (fragment.serviceBound != null) {
                fragment.serviceBound.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    @Override
    public final void onBindingDied(ComponentName name) {
        try {
            ServiceConnection.super.onBindingDied(name);
            Log.e("BVRUltimateTAG", "CameraFilterFragment::onBindingDied");
            // Same cleanup as an unexpected disconnect, so later code sees no service and an
            // unbound flag.
            fragment.service = null;
            if (fragment.serviceBound != null) {
                fragment.serviceBound.set(false);
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
