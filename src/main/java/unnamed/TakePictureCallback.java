/*
 * Rebuilds the CameraX capture session when a capture starts, without losing picture requests. The
 * picture manager is paused, and an unfinished in-flight request is aborted and put back at the
 * front of the queue. A new session config is then built and applied, and the manager is unpaused
 * to issue its next request. Threads.checkMainThread confirms the main thread throughout.
 */
package unnamed;

import androidx.camera.core.impl.utils.Threads;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class TakePictureCallback implements CaptureStartListener {
    public final CameraXFeature cameraController;

    public TakePictureCallback(CameraXFeature controller) {
        this.cameraController = controller;
    }

    @Override
    public final void onCaptureStart(CameraResultWrapper attribs) {
        CameraXFeature feature = cameraController;
        // With no camera bound there is no session to rebuild, so the event is ignored.
        if (feature.getCamera() == null) {
            return;
        }
        PictureRequestManager managerImpl = feature.pictureManager;
        Threads.checkMainThread();
        managerImpl.paused = true;
        PictureRequestTracker takePictureRequest = managerImpl.currentRequest;
        if (takePictureRequest != null) {
            Threads.checkMainThread();
            // A finished request is left alone; only one still pending is aborted.
            if (!takePictureRequest.completer.future.isDone()) {
                CaptureException abortError = new CaptureException("The request is aborted silently and retried.", 3, null);
                Threads.checkMainThread();
                takePictureRequest.aborted = true;
                CancellableFuture captureFuture = takePictureRequest.captureFuture;
                Objects.requireNonNull(captureFuture);
                captureFuture.cancel(true);
                takePictureRequest.callback.onFailure(abortError);
                // The caller sees a failure with code 3 and a null result, while the same request
                // is requeued first, so it is retried before any others.
                takePictureRequest.resultCompleter.set(null);
                PictureRequestManager owner = takePictureRequest.manager;
                PictureRequest pending = takePictureRequest.request;
                Threads.checkMainThread();
                CameraLog.log("TakePictureManagerImpl");
                owner.requestQueue.addFirst(pending);
                owner.issueNextRequest();
            }
        }

        feature.clearPipeline(true);
        feature.resetSession();

        Object[] sessionConfigs = new Object[1];
        CaptureConfig config = (CaptureConfig) feature.currentConfig;
        StreamSpec streamSpec = feature.streamSpec;
        // The new builder is kept on feature, and its built config becomes the single entry of an
        // unmodifiable list passed to updateSessionConfigs.
        sessionConfigs[0] = (feature.sessionBuilder = feature.createSessionBuilder(config, streamSpec)).build();

        ArrayList accumulator = new ArrayList<>(1);
        Object first = sessionConfigs[0];
        Objects.requireNonNull(first);
        accumulator.add(first);
        feature.updateSessionConfigs(Collections.unmodifiableList(accumulator));
        feature.notifyReset();

        PictureRequestManager managerImplAfter = feature.pictureManager;
        Threads.checkMainThread();
        // Unpausing comes after notifyReset, and issueNextRequest then takes the queue from its
        // front, where any requeued request sits.
        managerImplAfter.paused = false;
        managerImplAfter.issueNextRequest();
    }
}
