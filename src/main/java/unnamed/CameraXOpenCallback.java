/*
 * Observes CameraX camera state for a single open attempt and acts only while that attempt is
 * still current. Each observer stores the generation it was created with. onChanged ignores the
 * event once the service's openGeneration has moved on or the service is released, so observers
 * left over from earlier opens do nothing. For a current event it logs the state and error, stores
 * the error code in lastOpenError, and logs a warning for codes 1, 2, 5, 6 and 7. For code 4 it
 * posts a StreamConfigErrorTask to the service handler.
 */
package unnamed;

import androidx.camera.core.CameraState;
import androidx.lifecycle.Observer;

import com.selvitro.BVRUltimate.CameraXService;

public final class CameraXOpenCallback implements Observer<CameraState> {

    public final CameraXService service;
    public final long generation;

    public CameraXOpenCallback(CameraXService service, long generation) {
        this.service = service;
        this.generation = generation;
    }

    @Override
    public final void onChanged(CameraState obj) {
        CameraXService cameraService = this.service;
        long requestGeneration = this.generation;
        CameraState cameraEventInfo = obj;

        CameraXService current = CameraXService.instance;

        // Comparing generations means a state change from a replaced open cannot overwrite
        // lastOpenError or schedule work.
        if (requestGeneration == cameraService.openGeneration && !cameraService.isReleased()) {
            String state;
            CameraState.StateError stateErrorCode;
            String errorCode;

            // A null state is logged as "null", and with no error it skips all error handling.
            if (cameraEventInfo != null) {
                state = String.valueOf(cameraEventInfo.getType());
                stateErrorCode = cameraEventInfo.getError();
            } else {
                state = "null";
                stateErrorCode = null;
            }

            if (stateErrorCode != null) {
                errorCode = Integer.valueOf(stateErrorCode.getCode()).toString();
            } else {
                errorCode = "none";
            }

            cameraService.logInfo("CameraX OPEN STATUS generation=" + requestGeneration + " state=" + state + " error=" + errorCode);

            if (stateErrorCode != null) {
                // The code is narrowed to a byte before being stored and compared.
                byte code = (byte) stateErrorCode.getCode();
                cameraService.lastOpenError = code;
                if (code == 2
                        || code == 1
                        || code == 5
                        || code == 7
                        || code == 6) {
                    cameraService.logWarning("CameraX cannot open due to camera availability/policy: " + code + "; don't loop on graph fallback");
                } else if (code == 4) {
                    // The task is posted to the handler rather than run inline, and it carries the
                    // generation and code so they travel with the task.
                    cameraService.handler.post(new StreamConfigErrorTask(cameraService, requestGeneration, code));
                }
            }
        }
    }
}
