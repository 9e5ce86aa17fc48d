/*
 * Runs one of two tasks, picked by the integer id given at construction, using four object
 * arguments, a Serializable and a flag. Id 0 creates a surface request for the video output, but
 * only if the camera it was built for is still the one attached. Any other id sends a load error
 * to a media event listener, taking the window index and period id from a Pair.
 */
package androidx.camera.video;

import android.util.Pair;

import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.Timebase;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.video.impl.VideoCaptureConfig;
import androidx.media3.exoplayer.MediaSourceList$ForwardingEventListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSource;

import java.util.Objects;

import java.io.IOException;
import java.io.Serializable;

public final /* synthetic */ class VideoCapture$$ExternalSyntheticLambda3 implements Runnable {
    /**
     * Selects the branch in run: 0 takes the camera surface path, and any other value takes the
     * load error path.
     */
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object f$0;
    public final /* synthetic */ Object f$1;
    public final /* synthetic */ Object f$2;
    public final /* synthetic */ Object f$3;
    /**
     * Cast to Timebase in the camera branch and to IOException in the load error branch.
     */
    public final /* synthetic */ Serializable f$4;
    public final /* synthetic */ boolean f$5;

    public /* synthetic */ VideoCapture$$ExternalSyntheticLambda3(Object obj, Object obj2, Object obj3, Object obj4, Serializable serializable, boolean z, int i) {
        this.$r8$classId = i;
        this.f$0 = obj;
        this.f$1 = obj2;
        this.f$2 = obj3;
        this.f$3 = obj4;
        this.f$4 = serializable;
        this.f$5 = z;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean z = this.f$5;
        switch (this.$r8$classId) {
            case 0:
                VideoCapture videoCapture = (VideoCapture) this.f$0;
                SurfaceEdge surfaceEdge = (SurfaceEdge) this.f$1;
                CameraInternal cameraInternal = (CameraInternal) this.f$2;
                VideoCaptureConfig videoCaptureConfig = (VideoCaptureConfig) this.f$3;
                Timebase timebase = (Timebase) this.f$4;
                // If the use case has since been bound to another camera or has no camera, the
                // task does nothing, so a request is never made for a stale camera.
                if (cameraInternal == videoCapture.getCamera()) {
                    // The request is stored in the field first, and that same field value is what
                    // the output receives below.
                    videoCapture.mSurfaceRequest = surfaceEdge.createSurfaceRequest(cameraInternal, true);
                    VideoOutput videoOutput = (VideoOutput) videoCaptureConfig.retrieveOption(VideoCaptureConfig.OPTION_VIDEO_OUTPUT);
                    // Throws NullPointerException if the config holds no video output, after the
                    // request has already been stored.
                    Objects.requireNonNull(videoOutput);
                    videoOutput.onSurfaceRequested(videoCapture.mSurfaceRequest, timebase, z);
                    videoCapture.sendTransformationInfoIfReady$1();
                    return;
                }
                return;
            default:
                MediaSourceList$ForwardingEventListener forwardingEventListener = (MediaSourceList$ForwardingEventListener) this.f$0;
                Pair pair = (Pair) this.f$1;
                // pair.first must be an Integer and pair.second a MediaPeriodId, or the casts
                // throw ClassCastException.
                forwardingEventListener.this$0.eventListener.onLoadError(((Integer) pair.first).intValue(), (MediaSource.MediaPeriodId) pair.second, (LoadEventInfo) this.f$2, (MediaLoadData) this.f$3, (IOException) this.f$4, z);
                return;
        }
    }
}
