/*
 * Service connection that wires a bound recording service into its CameraFragment2 host. On
 * connect it stores the service on the host, marks it bound and may hide the local preview. When
 * the host has a listening intent and app context, it hands the host's image and video views and
 * preference flags to the service and starts signaling. It then sets panel visibility in parent
 * configuration and restarts the status poller on the host handler. On disconnect it only clears
 * the host's service reference.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import livekit.org.webrtc.SurfaceViewRenderer;

public final class RecordingServiceConnection implements ServiceConnection {

    public final CameraFragment2 host;

    public RecordingServiceConnection(CameraFragment2 cameraFragment2) {
        this.host = cameraFragment2;
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.host.service = null;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The cast works only for a ServiceBinder2 instance; a binder of any other class throws
        // ClassCastException.
        ServiceBinder2 serviceBinder = (ServiceBinder2) binder;
        this.host.service = serviceBinder.service;
        this.host.serviceBound.set(true);
        this.host.service.onUiAttached();
        // With SwitchWebRTCRecVideo off (default on), the local renderer becomes INVISIBLE (4): it
        // keeps its layout space but is not drawn.
        if(!this.host.prefs.getBoolean("SwitchWebRTCRecVideo", true)) {
            SurfaceViewRenderer hiddenRenderer = this.host.local_renderer;
            hiddenRenderer.setVisibility(4);
        }

        // View hand-off and WebRTC start happen only when the host has both a listening intent and
        // an app context.
        if(this.host.listeningIntent != null && this.host.appContext != null) {
            var mainService1 = this.host.service;
            var overlayImage = this.host.overlay_image;
            var thumbnailView = this.host.thumbnail;
            var statusImage = this.host.status_image;
            var wifiImage = this.host.wifi_image;
            var renderer = this.host.remote_renderer;
            var localRenderer = this.host.local_renderer;
            mainService1.overlayImageView = overlayImage;
            mainService1.thumbnailImageView = thumbnailView;
            mainService1.statusImageView = statusImage;
            mainService1.wifiImageView = wifiImage;
            // Video views the service already holds are kept rather than replaced. Only the local
            // case logs the skip.
            if(mainService1.localVideoView == null) {
                mainService1.localVideoView = localRenderer;
            }
            else {
                mainService1.log("Skip localVideoView");
            }

            if(mainService1.remoteVideoView == null) {
                mainService1.remoteVideoView = renderer;
            }

            // Defaults: both motion sources are off, both save-to-local flags are on, and
            // chkConfig is read from the default preferences of the service's app context.
            mainService1.motionWebcamEnabled = mainService1.prefs.getBoolean("SwitchWebRTCMotionWebcam", false);
            mainService1.motionPhoneEnabled = mainService1.prefs.getBoolean("SwitchWebRTCMotionPhone", false);
            mainService1.motionSaveToLocal = mainService1.prefs.getBoolean("SwitchWebRTCMotionSaveToLocal", true);
            mainService1.remoteMotionSaveToLocal = mainService1.prefs.getBoolean("SwitchWebRTCRemoteMotionSaveToLocal", true);
            mainService1.configEnabled = PreferencesHelper.getDefaultPreferences(mainService1.appContext).getBoolean("chkConfig", false);
            // prepareWebRtc and applyIntent run before signaling starts, and in both branches the
            // Discovery_Request signal is sent last.
            this.host.service.prepareWebRtc();
            this.host.service.applyIntent(this.host.listeningIntent);
            // Outside parent configuration the service also starts the local camera and is put out
            // of parent mode.
            if(!this.host.isParentConfig) {
                this.host.service.startSignaling();
                this.host.service.startLocalCamera();
                this.host.service.setParentMode(false);
                this.host.service.sendSignal("Discovery_Request");
            }
            else {
                this.host.service.startSignaling();
                this.host.service.sendSignal("Discovery_Request");
            }
        }

        // Visibility 0 is VISIBLE and 4 is INVISIBLE. In parent mode the baby panel is shown and
        // the parent panel hidden; otherwise the reverse.
        if(this.host.isParentConfig) {
            if (this.host.isParentMode) {
                this.host.parentPanel.setVisibility(4);
                this.host.babyPanel.setVisibility(0);

            } else {
                this.host.parentPanel.setVisibility(0);
                this.host.babyPanel.setVisibility(4);

            }
        }

        // The previously posted poll task is removed before a new StatusPoller is posted. The new
        // poller is stored in pollTask so the next connect can remove it.
        var handler = this.host.handler;
        if(handler != null) {
            handler.removeCallbacks(this.host.pollTask);
        }

        handler.post(this.host.pollTask = new StatusPoller(this.host));
    }
}
