/*
 * Handles camera start and stop callbacks for the service, acting only when the callback's
 * generation equals the service's active generation. On start, a compare-and-set on bindHandled
 * lets one callback per bind proceed. That callback forwards any bound use cases, starts recording
 * in state 25 when a video capture exists, and then runs finishStartup, even after an error. On
 * stop, work is posted to the service handler as a task, and only while the service state is 200.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;

import com.selvitro.BVRUltimate.CameraXService;

import java.util.Collections;
import java.util.List;

public final class CameraStateCallbacks {
   public final CameraXService service;
   public CameraStateCallbacks(CameraXService service) {
      this.service = service;
   }

   public final void onCameraStarted(long generation) {
      // Set only after this call wins the bind claim, so finishStartup runs for the claiming call
      // alone and never for stale or duplicate callbacks.
      boolean startupHandled = false;

      try {
         CameraXService logTarget = this.service;
         StringBuilder message = (new StringBuilder("onCameraStarted: generation=")).append(generation).append(" activeGeneration=");
         logTarget.logInfo(message.append(this.service.activeGeneration).append(" state=").append(this.service.serviceState).append(" stop=").append(this.service.isStopping()).append(" handled=").append(this.service.bindHandled.get()).toString());
         // A stale callback returns before claiming, leaving bindHandled untouched for the current
         // bind; e.g. generation 3 arriving while 4 is active is only logged.
         if (generation != this.service.activeGeneration) {
            this.service.logInfo("onCameraStarted ignored: stale generation=" + generation + " active=" + this.service.activeGeneration);
            return;
         }

         // Atomic claim: when two callbacks for the same generation arrive, only the first flips
         // false to true, and the second returns without triggering finishStartup.
         if (!this.service.bindHandled.compareAndSet(false, true)) {
            this.service.logInfo("onCameraStarted ignored: bind already handled generation=" + generation);
            return;
         }

         startupHandled = true;
         if (this.service.isStopping()) {
            this.service.logInfo("onCameraStarted: stop already in progress generation=" + generation);
         } else if (generation != this.service.activeGeneration) {
            this.service.logInfo("onCameraStarted: generation changed callback=" + generation + " active=" + this.service.activeGeneration);
         } else {
            this.service.logInfo("lifecycleOwner: Camera started generation=" + generation);
            this.service.logInfo("CAMERAX_STARTUP_TIMING: generation=" + generation + " cameraOpenElapsedMs=" + (SystemClock.elapsedRealtime() - this.service.cameraOpenStartMs) + " shader=" + this.service.shader + " selfie=" + CameraXService.isSelfieShader(this.service.shader));
            // A null list is treated as empty, so onUseCaseBound is skipped rather than called
            // with null.
            List useCases = this.service.boundUseCases;
            if (useCases == null) {
               useCases = Collections.emptyList();
            }

            if (!useCases.isEmpty()) {
               this.service.logInfo("onCameraStarted: calling onUseCaseBound count=" + useCases.size() + " generation=" + generation);
               this.service.onUseCaseBound(useCases);
            }

            // Rechecked after onUseCaseBound so recording starts only if no stop began and the
            // generation did not change in the meantime.
            if (!this.service.isStopping() && generation == this.service.activeGeneration) {
               // State 25 is RECORD_INIT.
               if (this.service.serviceState == 25) {
                  if (this.service.videoCapture == null) {
                     this.service.logError("onCameraStarted: RECORD_INIT but videoCapture is null generation=" + generation);
                  } else {
                     this.service.logInfo("onCameraStarted: REAL CAMERA OPEN generation=" + generation + " -> startRecording()");
                     this.service.startRecording();
                  }
               }
            }
         }
      } catch (Throwable e) {
         CameraXService logTarget = this.service;
         StringBuilder message = (new StringBuilder("onCameraStarted failed: generation=")).append(generation).append("\n");
         logTarget.logError(message.append(Log.getStackTraceString(e)).toString());
         // Errors are logged, not rethrown; the finally block still calls finishStartup when the
         // claim was taken.
         return;
      } finally {
         if (startupHandled) {
            this.service.finishStartup(generation);
         }

      }
   }

   public final void onCameraStopped(long generation) {
      try {
         this.service.logInfo("lifecycleOwner: Camera stopped generation=" + generation + " activeGeneration=" + this.service.activeGeneration + " state=" + this.service.serviceState + " stop=" + this.service.isStopping() + " startupActive=" + this.service.startupActive.get() + " handled=" + this.service.bindHandled.get());
         if (generation != this.service.activeGeneration) {
            this.service.logInfo("onCameraStopped ignored: stale generation=" + generation + " active=" + this.service.activeGeneration);
            return;
         }

         // State 200 is STOPPED.
         if (this.service.serviceState != 200) {
            this.service.logInfo("onCameraStopped ignored: service not STOPPED generation=" + generation + " state=" + this.service.serviceState);
            return;
         }

         // The stop handling is deferred to the service handler instead of running inside this
         // callback.
         this.service.handler.post(new CameraStoppedTask(this, generation));
      } catch (Throwable e) {
         CameraXService logTarget = this.service;
         StringBuilder message = (new StringBuilder("onCameraStopped failed: generation=")).append(generation).append("\n");
         logTarget.logError(message.append(Log.getStackTraceString(e)).toString());
      }
   }
}
