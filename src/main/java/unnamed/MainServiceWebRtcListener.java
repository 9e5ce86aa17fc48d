/*
 * Relays callbacks from one WebRTC client into the main service. State and remote-video changes
 * are posted to the main looper, and cry or loud-sound events raise alerts only while the service
 * is monitoring. Camera and status messages are routed by their prefix. Video frames are throttled
 * and queued on the service's frame handler under its frameBusy flag. This method sets the flag
 * before queuing and clears it on each path that queues no task. Many callbacks catch every
 * Throwable and log it through the service.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.MainService;

import livekit.org.webrtc.VideoFrame;

public final class MainServiceWebRtcListener implements RemoteUiListener {

    /**
     * Service whose flags gate each callback and whose fields this listener writes directly.
     */
    public final MainService service;
    /**
     * Client these callbacks belong to. Remote-video changes are ignored unless this client is
     * still the service's active one.
     */
    public final WebRtcClient callbacks;

    public MainServiceWebRtcListener(MainService service, WebRtcClient callbacks) {
        this.service = service;
        this.callbacks = callbacks;
    }

    @Override
    public void onWebRtcStateChanged(int state) {
        final String stateText = MessageFormatter2.format(state, "WebRTC State changed:");
        service.log(stateText);

        // The state task runs on the main thread, not on the thread that delivered this callback.
        new Handler(Looper.getMainLooper()).post(new WebRtcStateTask(this, state));
    }

    @Override
    public void onChannelMessage(String message) {
        service.log("WebRTC Channel::" + message);
    }

    @Override
    public void onCryConfidence(float confidence) {
        // Cry alerts need cry detection on, viewer mode off and monitoring active. If any one of
        // these fails, the event is dropped without logging.
        if (!service.cryDetectionEnabled || service.viewerMode || !service.monitoring) {
            return;
        }

        service.log("BVR_CRY AI detected confidence=" + confidence);
        service.setLastEventType("");
        service.notifyAlert("Baby crying");
        service.sendSoundAlert("BABY_CRY", "BABY_CRY");

        if (service.recordOnCry) {
            service.startEventRecording(true, true);
        }
    }

    @Override
    public void onStreamI420Frame(VideoFrame frameI420, boolean isRemote) {
        // recording mode 50 skips all frame processing
        if (service.recordingMode == 50) {
            return;
        }

        // The activity zone editor is answered from the camera's own stream, analysed or not.
        if (!isRemote) {
            service.answerFrameRequest(frameI420);
        }

        // Local motion analysis needs a local frame plus local motion detection, monitoring and
        // not viewer mode, so a remote frame always gives false here.
        boolean localMotionEnabled = !isRemote && service.localMotionDetection && service.monitoring && !service.viewerMode;
        // Example: a remote frame with processRemoteFrames off makes all three terms false, and
        // the frame is dropped.
        boolean isMotionFrame = localMotionEnabled || (service.processRemoteFrames && isRemote) || (service.processLocalFrames && !isRemote);

        if (!isMotionFrame) {
            return;
        }

        final long now = SystemClock.elapsedRealtime();
        // Frames less than 300 ms after the last accepted one are dropped. For example, with the
        // last frame accepted at 1000 ms, a frame at 1250 ms is skipped and one at 1300 ms passes.
        if ((now - service.lastFrameTime) < 300) {
            return;
        }

        // Only one frame may be in flight. If the flag is already set, this frame is dropped and
        // lastFrameTime is left unchanged.
        if (!service.frameBusy.compareAndSet(false, true)) {
            return;
        }

        // The timestamp is written only after the flag is won, so dropped frames do not move the
        // throttle window.
        service.lastFrameTime = now;

        try {
            service.log("OnStreamI420Listener::Motion remote=" + isRemote);

            service.motionFrameFlag = false;
            final int rotation = frameI420.getRotation();

            if (localMotionEnabled) {
                // The buffer is released here whenever it is not handed to a posted task.
                final VideoFrame.I420Buffer rgbFrameI420 = frameI420.getBuffer().toI420();
                if (rgbFrameI420 == null) {
                    service.frameBusy.set(false);
                    return;
                }

                // The handler is started lazily and read again afterwards, because starting may
                // still leave it null.
                if (service.frameHandler == null) {
                    service.startFrameHandler();
                }

                final Handler handler = service.frameHandler;
                if (handler == null) {
                    rgbFrameI420.release();
                    service.frameBusy.set(false);
                    return;
                }

                // Handler.post returns false when the message cannot be queued. In that case no
                // task will run, so the buffer and the flag are freed here.
                if (!handler.post(new I420MotionTask(service, rgbFrameI420, rotation))) {
                    rgbFrameI420.release();
                    service.frameBusy.set(false);
                }
                return;
            }

            // Without local motion, the frame is first turned into a bitmap. If that conversion
            // gives null, the else branch queues the same I420 motion task as the local path.
            service.lastFrameBitmap = service.frameToBitmap(frameI420);
            if (service.lastFrameBitmap != null) {
                if (service.bitmapProcessingEnabled) {
                    service.processFrameBitmap(service.lastFrameBitmap, rotation);
                }

                if (service.frameHandler == null) {
                    service.startFrameHandler();
                }

                final Handler handler = service.frameHandler;
                if (handler == null) {
                    service.frameBusy.set(false);
                    return;
                }

                // This task carries no buffer, so a failed post only needs to clear the flag.
                if (!handler.post(new FrameBitmapTask(null, service, true))) {
                    service.frameBusy.set(false);
                }
            } else {
                final VideoFrame.I420Buffer rgbFrameI420 = frameI420.getBuffer().toI420();
                if (rgbFrameI420 == null) {
                    service.frameBusy.set(false);
                    return;
                }

                if (service.frameHandler == null) {
                    service.startFrameHandler();
                }

                final Handler handler = service.frameHandler;
                if (handler == null) {
                    rgbFrameI420.release();
                    service.frameBusy.set(false);
                    return;
                }

                if (!handler.post(new I420MotionTask(service, rgbFrameI420, rotation))) {
                    rgbFrameI420.release();
                    service.frameBusy.set(false);
                }
            }
        } catch (Throwable t) {
            ErrorLogger5.logError("OnStreamI420Listener::", t, service);
            // Clearing the flag here keeps a thrown exception from blocking all later frames.
            service.frameBusy.set(false);
        }
    }

    @Override
    public void onFileReceived(byte[] bytesAudio) {
        try {
            // Null or empty audio payloads are ignored without logging.
            if ((null != bytesAudio) && (0 != bytesAudio.length)) {
                service.log("MainService::WebRTC Audio FIRED");
                service.processAudio(bytesAudio);
            }
        }
        catch(Throwable t) {
            service.logError(ErrorText.describe("OnStreamAudioListener::", t));
        }
    }

    @Override
    public void onAudioLevel(float level)
    {
        // The level is stored together with the elapsed-realtime time it arrived.
        this.service.audioLevel = level;
        this.service.audioLevelTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onStreamSnapshotI420(VideoFrame frameI420) {

        if(service.recordingMode == 50)
        {
            return;
        }

        final long now = SystemClock.elapsedRealtime();
        // Snapshots use their own interval but share lastFrameTime and frameBusy with motion
        // frames, so an accepted frame of either kind delays the other.
        if((now - service.lastFrameTime) < service.snapshotFrameInterval)
        {
            return;
        }

        if(!service.frameBusy.compareAndSet(false, true))
        {
            return;
        }

        service.lastFrameTime = now;
        // Declared outside the try so the catch block can release a buffer converted before a
        // failure.
        VideoFrame.I420Buffer rgbFrameI420 = null;
        try {
            rgbFrameI420 = frameI420.getBuffer().toI420();
            if (null == rgbFrameI420) {
                service.frameBusy.set(false);
                return;
            }

            if (null == service.frameHandler) {
                service.startFrameHandler();
            }

            final Handler handler = service.frameHandler;
            if (null == handler) {
                rgbFrameI420.release();
                service.frameBusy.set(false);
                return;
            }

            if (!handler.post(new I420SnapshotTask(service, rgbFrameI420))) {
                rgbFrameI420.release();
                service.frameBusy.set(false);
            }
        }
        catch (Throwable t) {
            if (null != rgbFrameI420) {
                // A failed release is swallowed so the flag is still cleared and the original
                // error is still logged.
                try {
                    rgbFrameI420.release();
                } catch (Throwable ignored) {
                }
            }
            service.frameBusy.set(false);
            ErrorLogger5.logError("OnStreamSnapI420Listener::", t, service);
        }
    }

    @Override
    public void onBitmapSnapshot(Bitmap bitmap) {
        try {
            if ((null == bitmap) || (bitmap.isRecycled())) {
                return;
            }

            // Every valid bitmap becomes the latest one, even when no snapshot is saved.
            service.lastBitmap = bitmap;

            if (service.autoSnapshot) {
                final long now = SystemClock.elapsedRealtime();
                // The time since the last save must exceed the interval. For example, with a 5000
                // ms interval and the last save at 10000 ms, a bitmap at 15000 ms is not saved.
                if (now - service.lastSnapshotTime > service.snapshotInterval) {
                    // snapshotBusy is set here and never cleared in this class.
                    if (service.snapshotBusy.compareAndSet(false, true)) {
                        service.lastSnapshotTime = now;
                        service.saveSnapshot(bitmap);
                    }
                }
            }

            service.updateStatus("");
        }
        catch(Throwable t) {
            service.logError(ErrorText.describe("OnStreamBitmapBase64Listener::", t));
        }
    }

    @Override
    public void onRemoteVideoChanged(boolean hasRemoteVideo) {
        // Compared by reference. A client that has been replaced cannot change the layout.
        if (service.activeClient != callbacks) {
            return;
        }

        service.log("WebRTC::RemoteVideoChanged=" + hasRemoteVideo);

        new Handler(Looper.getMainLooper()).post(new BabyVideoLayoutUpdater(service, hasRemoteVideo));
    }

    @Override
    public void onSnapshotNow(VideoFrame frameI420) {
        // Unlike the throttled snapshot path, this one saves at once on the calling thread, with
        // no interval or busy check.
        if ((null == frameI420) || (service.recordingMode == 50)) {
            return;
        }

        try {
            Bitmap bitmap = service.frameToBitmap(frameI420);
            if ((null != bitmap) && !bitmap.isRecycled()) {
                service.saveSnapshot(bitmap);
            }
        } catch (Throwable t) {
            ErrorLogger5.logError("OnStreamSnapI420Now::", t, service);
        }
    }

    @Override
    public void onMotionDetected() {
        try {
            service.motionCount++;

            service.updateStatus("");
            service.showAlert("Motion detected", false);
        }
        catch(Throwable t)
        {
            service.logError(ErrorText.describe("OnStreamMotionListener::", t));
        }
    }

    @Override
    public void onLocalSoundEvent(int amplitude, boolean sound) {

        if (!service.soundDetectionEnabled || service.viewerMode || !service.monitoring) {
            return;
        }

        // A level alone raises nothing. Only a callback with the sound flag set produces an alert.
        if (!sound) {
            return;
        }

        service.log("BVR_SOUND: local sound event level=" + amplitude);
        service.setLastEventType("LOUD_SOUND");
        service.notifyAlert("Loud sound");
        service.sendSoundAlert("LOUD_SOUND", "BABY_SOUND");

        if (service.recordOnSound) {
            service.startEventRecording(true, true);
        }
    }

    @Override
    public void onImageReceived(byte[] bytesImage, boolean isRemote) {
        try
        {
            // Remote and local images go to different decode tasks. Null or empty arrays are
            // skipped.
            if ((null != bytesImage) && (0 != bytesImage.length)) {
                if (isRemote)
                {
                    new BitmapDecodeTask2(service).execute(bytesImage);
                }
                else {
                    new BitmapDecodeTask(service).execute(bytesImage);
                }
            }
        }
        catch(Throwable t) {
            service.logError(ErrorText.describe("OnStreamImageListener::", t));
        }
    }

    @Override
    public void onCameraMessage(String command) {
        try {
            // An empty command is ignored. A null one throws, and the catch below logs it.
            if (command.isEmpty()) {
                return;
            }

            // Each health and state message goes to its matching request or report handler and
            // then stops here.
            if (command.startsWith("BVR_SECURITY_HEALTH_REQ|")) {
                service.handleHealthRequest(command);
                return;
            }

            if (command.startsWith("BVR_SECURITY_HEALTH|")) {
                service.handleHealthReport(command);
                return;
            }

            if (command.startsWith("BVR_SECURITY_STATE_REQ|")) {
                service.handleStateRequest(command);
                return;
            }

            if (command.startsWith("BVR_SECURITY_STATE|")) {
                service.handleStateReport(command);
                return;
            }

            if (command.startsWith("")) {
                service.handleSecurityMessage(command);
                return;
            }

            if (command.startsWith("BVR_SECURITY_CMD|")) {
                service.handleSecurityCommand(command);
                return;
            }

            if ("BVR_SECURITY_ALARM_START".equals(command)) {
                if (service.isArmed()) {
                    service.mainHandler.post(new SirenStartTask(service));
                } else {
                    Log.w("BVR-SECURITY", "Remote siren rejected (camera not armed)");
                }
                return;
            }

            if ("BVR_SECURITY_ALARM_STOP".equals(command)) {
                if (service.isArmed()) {
                    service.mainHandler.post(new MainServiceRefreshTask(service));
                }
                return;
            }

            service.handleCommand(command);
        } catch (Throwable t) {
            service.logError(ErrorText.describe("OnStreamCommandListener::", t));
        }
    }

    @Override
    public void onStatusMessage(String toastMsg) {
        try {
            // Event messages are acted on only in viewer mode, with the 10-character prefix cut
            // off. In other modes they are dropped rather than shown as a toast.
            if(toastMsg.startsWith("BVR_EVENT:"))
            {
                if(service.viewerMode)
                {
                    String s = toastMsg.substring(10);
                    // Without an application context, the event is dropped.
                    if (null != service.appContext) {
                        BabyMonitorAlerts.getInstance(service.appContext).onDetection(s, false);
                    }
                }
            }
            else
            {
                service.showToast(toastMsg);
            }
        }
        catch(Throwable t) {
            service.logError(ErrorText.describe("OnStreamToastBaby::", t));
        }
    }

    @Override
    public void onAlarm() {
        try {
            service.showAlert("Alarm", true);
        } catch (Throwable t) {
            service.logError(ErrorText.describe("OnStreamAlarm::", t));
        }
    }

    @Override
    public void onIncomingQuality(int quality) {
        service.log("WebRTC::incoming image quality=" + quality);
    }
}
