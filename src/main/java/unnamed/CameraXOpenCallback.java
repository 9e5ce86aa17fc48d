package unnamed;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * Handles open status for one camera open request, identified by the generation it was created
 * with.
 */
public final class CameraXOpenCallback implements CameraEventListener {

    public final CameraXService service;
    public final long generation;

    public CameraXOpenCallback(CameraXService service, long generation) {
        this.service = service;
        this.generation = generation;
    }

    @Override
    public final void onOpenStatus(Object obj) {
        CameraXService cameraService = this.service;
        long requestGeneration = this.generation;
        CameraEventInfo cameraEventInfo = (CameraEventInfo) obj;

        CameraXService current = CameraXService.instance;

        // Callbacks from an older generation or after release are ignored, so a late status cannot
        // affect a newer open.
        if (requestGeneration == cameraService.openGeneration && !cameraService.isReleased()) {
            String state;
            StateErrorCode stateErrorCode;
            String errorCode;

            // A null event still gets logged, with state "null" and error "none".
            if (cameraEventInfo != null) {
                state = String.valueOf(cameraEventInfo.state);
                stateErrorCode = cameraEventInfo.error;
            } else {
                state = "null";
                stateErrorCode = null;
            }

            if (stateErrorCode != null) {
                errorCode = Integer.valueOf(stateErrorCode.code).toString();
            } else {
                errorCode = "none";
            }

            cameraService.logInfo("CameraX OPEN STATUS generation=" + requestGeneration + " state=" + state + " error=" + errorCode);

            if (stateErrorCode != null) {
                byte code = stateErrorCode.code;
                // Any error code is recorded before branching, including codes no branch handles.
                cameraService.lastOpenError = code;
                // These codes are only logged, with no retry, so a blocked camera does not cause
                // repeated fallback attempts.
                if (code == 2
                        || code == 1
                        || code == 5
                        || code == 7
                        || code == 6) {
                    cameraService.logWarning("CameraX cannot open due to camera availability/policy: " + code + "; don't loop on graph fallback");
                } else if (code == 4) {
                    cameraService.handler.post(new StreamConfigErrorTask(cameraService, requestGeneration, code));
                }
            }
        }
    }
}
