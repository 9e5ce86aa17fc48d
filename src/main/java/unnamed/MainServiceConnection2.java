/*
 * Bridges a camera fragment and its bound service. On connect it stores the service on the
 * fragment, hands the fragment's preview, indicator views and saved switches to the service, then
 * starts streaming on a new thread. That service wiring runs only when the fragment has both a
 * start intent and a context; the WebRTC switch, panel visibility and handler steps run on every
 * connect. Disconnect only clears the fragment's service reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.ServiceConnection;
import android.media.MediaPlayer;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.View;
import android.view.TextureView;
import android.widget.ImageView;

import com.selvitro.BVRUltimate.BVRApplication;
import com.selvitro.BVRUltimate.MainService;

import livekit.org.webrtc.SurfaceViewRenderer;

public final class MainServiceConnection2 implements ServiceConnection {
    public final CameraFragment3 host;

    public MainServiceConnection2(CameraFragment3 host) {
        this.host = host;
    }

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The binder must be this app's ServiceBinder; the service reference is stored before
        // anything below reads it.
        ServiceBinder serviceBinder = (ServiceBinder) iBinder;
        this.host.mainService = serviceBinder.service;
        this.host.bound.set(true);
        this.host.mainService.onClientBound();
        this.host.prefs.getBoolean("SwitchWebRTCRecVideo", true);
        CameraFragment3 fragment = this.host;
        // Without a start intent or context the service is left unwired and no stream thread
        // starts.
        if (fragment.startIntent != null && fragment.context != null) {
            MainService mainService = fragment.mainService;
            ImageView indicatorTop = fragment.indicatorTop;
            ImageView indicatorMiddle = fragment.indicatorMiddle;
            ImageView indicatorBottom = fragment.indicatorBottom;
            ImageView indicatorSide = fragment.indicatorSide;
            TextureView textureView = fragment.previewView;
            ImageView placeholder = fragment.placeholderImage;
            mainService.isMonitorAttached = true;
            mainService.isMonitorPreviewEnabled = true;
            mainService.isMonitorRunning = true;
            mainService.monitorThreshold = 150;
            mainService.visualizer = fragment.audioVisualizer;
            mainService.monitorTextureView = textureView;
            // With a network camera on, this texture is the RTSP preview that the listener plays into.
            if (mainService.prefs.getBoolean("pref_enable_rtsp", false)) {
                mainService.rtspTextureView = textureView;
            }
            // The listener is given the service, so texture events reach it directly.
            textureView.setSurfaceTextureListener(new MainServiceSurfaceListener(mainService));
            mainService.monitorPlaceholder = placeholder;
            mainService.indicatorTop = indicatorTop;
            mainService.indicatorMiddle = indicatorMiddle;
            mainService.indicatorBottom = indicatorBottom;
            mainService.indicatorSide = indicatorSide;
            SurfaceViewRenderer localRenderer = mainService.localVideoView;
            if (localRenderer == null) {
                mainService.localVideoView = localRenderer;
            } else {
                mainService.log("Skip localVideoView");
            }
            SurfaceViewRenderer remoteRenderer = mainService.remoteVideoView;
            if (remoteRenderer == null) {
                mainService.remoteVideoView = remoteRenderer;
            }
            // Motion switches default to off for webcam and phone, and on for saving locally.
            mainService.motionWebcam = mainService.prefs.getBoolean("SwitchWebRTCMotionWebcam", false);
            mainService.motionPhone = mainService.prefs.getBoolean("SwitchWebRTCMotionPhone", false);
            mainService.motionSaveToLocal = mainService.prefs.getBoolean("SwitchWebRTCMotionSaveToLocal", true);
            mainService.remoteMotionSaveToLocal = mainService.prefs.getBoolean("SwitchWebRTCRemoteMotionSaveToLocal", true);
            mainService.isConfigMode = PreferencesHelper.getPreferences(mainService.context).getBoolean("chkConfig", false);
            // The monitor is prepared only after all views and switches above are set, and before
            // the start intent is handled.
            this.host.mainService.prepareMonitor();
            CameraFragment3 owner = this.host;
            owner.mainService.handleIntent(owner.startIntent);
            try {
                // Wi-Fi is switched on only when the fragment has a fragment manager; any failure
                // is logged and the start continues.
                if (this.host.fragmentManager != null) {
                    WifiManager wifiManager = (WifiManager) BVRApplication.appContext.getSystemService(Context.WIFI_SERVICE);
                    if (!wifiManager.isWifiEnabled()) {
                        wifiManager.setWifiEnabled(true);
                    }
                }
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
            MainService service = this.host.mainService;
            service.isParentUnitDirect = service.prefs.getBoolean("IsParentUnitDirect", true);
            service.wifiOtherUnit = service.prefs.getString("WifiOtheUnit", "");
            try {
                service.alarmSoundName = "babywhine1";
                // getIdentifier returns 0 when no raw resource of that name exists, leaving the
                // alarm player unset; a failure to create it is only logged.
                int identifier = service.getResources().getIdentifier("babywhine1", "raw", service.context.getPackageName());
                if (identifier != 0) {
                    service.alarmPlayer = MediaPlayer.create(service.context, identifier);
                }
            } catch (Exception e) {
                service.log(e.toString());
            }
            // The direct-parent switch, read above with default true, picks which start task runs
            // on its own thread.
            if (service.isParentUnitDirect) {
                new Thread(new WebRtcStartTask(service)).start();
            } else {
                new Thread(new StreamStartTask(service)).start();
            }
        }
        // Forces the WebRTC switch on once and tells the user; later connects find it set and stay
        // silent.
        if (!this.host.prefs.getBoolean("chkWebRTCEnabled", false)) {
            PrefWriter.putBoolean(this.host.prefs, "chkWebRTCEnabled", true);
            this.host.showMessage("Switching to baby monitoring mode");
        }
        CameraFragment3 current = this.host;
        if (current.isParentUnit) {
            // Parent units hide the preview and show one of two panels.
            current.previewView.setVisibility(View.INVISIBLE);
            this.host.placeholderImage.setVisibility(View.VISIBLE);
            CameraFragment3 panelOwner = this.host;
            // secondaryVisible true shows the baby panel, false the parent panel.
            if (!panelOwner.secondaryVisible) {
                panelOwner.parentPanel.setVisibility(View.VISIBLE);
                this.host.babyPanel.setVisibility(View.INVISIBLE);
            } else {
                panelOwner.parentPanel.setVisibility(View.INVISIBLE);
                this.host.babyPanel.setVisibility(View.VISIBLE);
            }
        } else {
            // Other units show the live preview and hide the placeholder.
            current.previewView.setVisibility(View.VISIBLE);
            this.host.placeholderImage.setVisibility(View.INVISIBLE);
        }
        CameraFragment3 handlerOwner = this.host;
        Handler handler = handlerOwner.handler;
        // Removing the old retry runnable before posting a new one keeps a single periodic update
        // queued across repeated connects.
        if (handler != null) {
            handler.removeCallbacks(handlerOwner.retryRunnable);
        }
        handler.post(handlerOwner.retryRunnable = new PeriodicUpdateRunnable(handlerOwner));
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName componentName) {
        this.host.mainService = null;
    }
}
