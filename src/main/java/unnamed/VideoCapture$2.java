/*
 * Watches completed captures for the first one tagged with this completer's hash code. That
 * capture completes the future and posts one main-thread task with the session config builder. The
 * AtomicBoolean is shared with whoever created this callback, so the match is handled at most
 * once.
 */
package unnamed;

import android.os.SystemClock;

import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureResult;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import androidx.camera.core.impl.utils.executor.CameraXExecutors;

import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.Cookie$Companion;

public final class VideoCapture$2 extends CameraCaptureCallback {
    public final /* synthetic */ AtomicBoolean val$surfaceUpdateComplete;
    public final /* synthetic */ CallbackToFutureAdapter.Completer val$completer;
    /**
     * Only the first completed capture enters the timing block, and the flag is cleared there.
     */
    public boolean mIsFirstCaptureResult = true;
    public final /* synthetic */ androidx.camera.core.impl.SessionConfig.Builder val$sessionConfigBuilder;

    public VideoCapture$2(AtomicBoolean atomicBoolean, CallbackToFutureAdapter.Completer completer, androidx.camera.core.impl.SessionConfig.Builder builder) {
        this.val$surfaceUpdateComplete = atomicBoolean;
        this.val$completer = completer;
        this.val$sessionConfigBuilder = builder;
    }

    @Override // androidx.camera.core.impl.CameraCaptureCallback
    public final void onCaptureCompleted(int i, CameraCaptureResult cameraCaptureResult) {
        if (this.mIsFirstCaptureResult) {
            this.mIsFirstCaptureResult = false;
            cameraCaptureResult.getTimestamp();
            SystemClock.uptimeMillis();
            SystemClock.elapsedRealtime();
            Cookie$Companion.d("VideoCapture");
        }
        AtomicBoolean atomicBoolean = this.val$surfaceUpdateComplete;
        // Once the update has been handled, later results skip the tag lookup.
        if (!atomicBoolean.get()) {
            Integer num = (Integer) cameraCaptureResult.getTagBundle().mTagMap.get("androidx.camera.video.VideoCapture.streamUpdate");
            // The tag must equal this completer's hash, set must succeed (so the future is not
            // already done), and getAndSet must find false. Together these make sure only one
            // result posts the main-thread task, even if callbacks race.
            if (num != null && num.intValue() == this.val$completer.hashCode() && this.val$completer.set(null) && !atomicBoolean.getAndSet(true)) {
                CameraXExecutors.mainThreadExecutor().execute(new Recorder$$ExternalSyntheticLambda10(12, this, this.val$sessionConfigBuilder));
            }
        }
    }
}
