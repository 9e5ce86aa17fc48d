/*
 * Connects a BabyMonitorFragment to MainService. When the binder arrives, it stores the service on
 * the fragment and sets local mode if the fragment is started. If a launch intent is pending, it
 * then takes the service through connection setup, discovery, view attachment and panel hiding,
 * and starts a PollRunnable on the fragment's UI handler. With no pending intent, it only
 * reattaches views and restarts polling when MainService.isRunning. Binding death and
 * disconnection clear fragment.mainService, and disconnection calls stopTalking first. Exceptions
 * inside the try blocks are logged and swallowed, so a setup that fails partway leaves whatever
 * steps already ran in place.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;

import com.selvitro.BVRUltimate.MainService;

public final class CameraServiceConnection6 implements ServiceConnection {
    public final BabyMonitorFragment fragment;

    public CameraServiceConnection6(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs when the binding can no longer deliver calls. Clearing mainService makes the fragment
     * treat the service as gone until a new connection arrives.
     */
    public final void onBindingDied(ComponentName componentName) {
        try {
            ServiceConnection.super.onBindingDied(componentName);
            Log.e("BVRUltimateTAG", "CameraFragment::onBindingDied");
            BabyMonitorFragment babyMonitorFragment = this.fragment;
            babyMonitorFragment.mainService = null;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        final BabyMonitorFragment babyMonitorFragment = this.fragment;
        // The handler is read before the try and is used for both poll restarts below.
        Handler handler = babyMonitorFragment.uiHandler;
        try {
            // The cast needs the binder to be a ServiceBinder2. Any other binder throws
            // ClassCastException, which the catch logs, so mainService stays unset and cameraBound
            // stays unchanged.
            babyMonitorFragment.mainService = ((ServiceBinder2) iBinder).service;
            babyMonitorFragment.cameraBound.set(true);

            // The enum comparison means STARTED or any later state. Only then are local mode and a
            // possible LAN connect applied.
            if (((LifecycleTracker) babyMonitorFragment.getLifecycle()).currentState.compareTo(LifecycleState.STARTED) >= 0) {
                // Local mode requires nearby mode and the IsFCMBabyParent preference to be off
                // (default false). For example, nearby mode with the preference true gives false.
                boolean IsLocalMode = babyMonitorFragment.isNearbyMode() && !babyMonitorFragment.prefs.getBoolean("IsFCMBabyParent", false);
                babyMonitorFragment.mainService.setLocalMode(IsLocalMode);
                if (babyMonitorFragment.isResumed()) {
                    if (babyMonitorFragment.isNearbyMode()) {
                        babyMonitorFragment.connectLan(false);
                    }
                }
            }

            boolean shouldStartCamera = false;
            // A camera start needs the pending flag, the intent and the context. The flag is
            // cleared right after either way, so a later reconnect does not replay the same
            // intent.
            if (babyMonitorFragment.launchIntentPending && babyMonitorFragment.launchIntent != null && babyMonitorFragment.appContext != null) {
                shouldStartCamera = true;
            }
            babyMonitorFragment.launchIntentPending = false;

            // The connection mode changes only when the intent carries EXTRA_LOCAL_WIFI_MODE;
            // EXTRA_GOOGLE_HOME_MODE defaults to false.
            if (shouldStartCamera && babyMonitorFragment.launchIntent.hasExtra("EXTRA_LOCAL_WIFI_MODE")) {
                babyMonitorFragment.mainService.setConnectionMode(babyMonitorFragment.launchIntent.getBooleanExtra("EXTRA_GOOGLE_HOME_MODE", false), babyMonitorFragment.launchIntent.getBooleanExtra("EXTRA_LOCAL_WIFI_MODE", false));
            }
            DeviceInfo mainServiceDeviceInfo = babyMonitorFragment.mainService.getDeviceInfo();

            if (shouldStartCamera) {
                babyMonitorFragment.mainService.prepareConnection();
                babyMonitorFragment.mainService.handleLaunchIntent(babyMonitorFragment.launchIntent);

                // Device status 6 or 19 after handleLaunchIntent ends setup. The fragment unbinds,
                // and no discovery, views, panels or polling are set up.
                if (mainServiceDeviceInfo.status == 6 || mainServiceDeviceInfo.status == 19) {
                    babyMonitorFragment.unbindService();
                    return;
                }

                // Discovery runs only outside nearby mode. skipSessionReset decides whether
                // resetSession runs between startDiscovery and the Discovery_Request command.
                if (!babyMonitorFragment.isNearbyMode()) {
                    if (babyMonitorFragment.skipSessionReset) {
                        babyMonitorFragment.mainService.startDiscovery();
                        babyMonitorFragment.mainService.sendCommand("Discovery_Request");
                    } else {
                        babyMonitorFragment.mainService.startDiscovery();
                        babyMonitorFragment.mainService.resetSession();
                        babyMonitorFragment.mainService.sendCommand("Discovery_Request");
                    }
                }

                if (babyMonitorFragment.fcmModeSwitch.isChecked()) {
                    babyMonitorFragment.updateConnectionTabs();

                    babyMonitorFragment.prefs.edit().putBoolean("IsFCMBabyParent", babyMonitorFragment.babyParentSwitch.isChecked()).apply();
                    babyMonitorFragment.mainService.attachViews(babyMonitorFragment.streamLayout, babyMonitorFragment.streamView, babyMonitorFragment.previewView, babyMonitorFragment.statusIndicator, babyMonitorFragment.recordIndicator);

                    if (babyMonitorFragment.showCameraViews) {
                        babyMonitorFragment.updateCameraViews();
                    }
                    babyMonitorFragment.streamLayout.setVisibility(View.VISIBLE);
                    babyMonitorFragment.recordIndicator.setVisibility(View.GONE);
                    babyMonitorFragment.statusIndicator.setVisibility(View.GONE);
                    babyMonitorFragment.mainService.setStreaming(false);
                } else {
                    babyMonitorFragment.updateConnectionTabs();

                    // SwitchWebRTCRecVideo defaults to true, so the record indicator is hidden
                    // only when that preference is explicitly off.
                    if (!babyMonitorFragment.prefs.getBoolean("SwitchWebRTCRecVideo", true)) {
                        babyMonitorFragment.recordIndicator.setVisibility(View.INVISIBLE);
                    }

                    babyMonitorFragment.mainService.attachViews(babyMonitorFragment.streamLayout, babyMonitorFragment.streamView, babyMonitorFragment.previewView, babyMonitorFragment.statusIndicator, babyMonitorFragment.recordIndicator);
                    if (babyMonitorFragment.showCameraViews) {
                        babyMonitorFragment.updateCameraViews();
                    }

                    // Streaming is turned off only when the session was reset and camera views are
                    // not shown.
                    if (!babyMonitorFragment.skipSessionReset && !babyMonitorFragment.showCameraViews) {
                        babyMonitorFragment.mainService.setStreaming(false);
                    }

                    // The first connection that finds chkWebRTCEnabled off stores true with a
                    // synchronous commit and shows the switching toast. Later connections skip
                    // this step.
                    if (!babyMonitorFragment.prefs.getBoolean("chkWebRTCEnabled", false)) {
                        babyMonitorFragment.prefs.edit().putBoolean("chkWebRTCEnabled", true).commit();

                        babyMonitorFragment.showSwitchingToast();
                    }
                    babyMonitorFragment.mainService.attachActivity(babyMonitorFragment.getActivity());
                }
                // The top and bottom panels are hidden when camera views are off or the
                // baby-parent switch is on.
                if (!babyMonitorFragment.showCameraViews || babyMonitorFragment.babyParentSwitch.isChecked()) {
                    if (babyMonitorFragment.compactMode) {
                        babyMonitorFragment.topPanel.setVisibility(View.GONE);
                        babyMonitorFragment.bottomPanel.setVisibility(View.GONE);
                    } else {
                        babyMonitorFragment.topPanel.setVisibility(View.GONE);
                        babyMonitorFragment.bottomPanel.setVisibility(View.GONE);
                    }
                }
                // Any queued post of the previous PollRunnable is removed before a new instance
                // replaces it, so a reconnect does not leave the old one waiting on the handler.
                if (handler != null) {
                    handler.removeCallbacks(babyMonitorFragment.pollRunnable);
                }
                babyMonitorFragment.pollRunnable = new PollRunnable(babyMonitorFragment);
                handler.post(babyMonitorFragment.pollRunnable);
                return;
            } else if (babyMonitorFragment.appContext != null) {
                if (MainService.isRunning) {
                    babyMonitorFragment.mainService.attachViews(babyMonitorFragment.streamLayout, babyMonitorFragment.streamView, babyMonitorFragment.previewView, babyMonitorFragment.statusIndicator, babyMonitorFragment.recordIndicator);
                    if (babyMonitorFragment.showCameraViews) {
                        babyMonitorFragment.updateCameraViews();
                    }

                    if (handler != null) {
                        handler.removeCallbacks(babyMonitorFragment.pollRunnable);
                    }
                    babyMonitorFragment.pollRunnable = new PollRunnable(babyMonitorFragment);
                    handler.post(babyMonitorFragment.pollRunnable);
                }
            }
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }

    public final void onServiceDisconnected(ComponentName componentName) {
        BabyMonitorFragment babyMonitorFragment = this.fragment;
        // stopTalking runs while mainService is still set, before the reference is cleared.
        babyMonitorFragment.stopTalking();
        try {
            babyMonitorFragment.mainService = null;
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
