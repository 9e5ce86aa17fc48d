/*
 * Translates camera session state and graph events into CameraStateInfo values, each pairing a
 * CameraStateType with a StateErrorCode that may be null. stateFromSession chooses PENDING_OPEN,
 * OPENING or CLOSING from the session's error code and reopening flag. stateFromCameraState maps
 * closing and closed graph events. Both turn raw integer codes into error types through
 * errorFromCode. Every method is static and no state is shared.
 */
package unnamed;

/**
 * Maps camera graph events and session states to camera state infos.
 */
public abstract class CameraStates {

    /**
     * Get the current external camera state given the current session state object.
     */
    public static CameraStateInfo stateFromSession(SessionState session) {
        int errorCode = session.errorCode;
        boolean internalCameraStateFirstGuess = session.reopening;
        CameraStateType internalCameraStateFirstGuess2;

        // Codes 6, 1, 2 and 4, or a reopening session, lead to a pending or opening state; any
        // other code without reopening falls through to CLOSING.
        if (errorCode == 6
                || errorCode == 1
                || errorCode == 2
                || errorCode == 4
                || internalCameraStateFirstGuess) {
            StateErrorCode internalCameraErrorFirstGuess;
            // While reopening, a code outside the four listed ones gets the fixed error type 3
            // instead of going through errorFromCode; for example, code 0 while reopening gives
            // OPENING with type 3, not type 6.
            if (internalCameraStateFirstGuess) {
                if (errorCode == 6
                        || errorCode == 1
                        || errorCode == 2
                        || errorCode == 4) {
                    internalCameraErrorFirstGuess = errorFromCode(errorCode);
                } else {
                    internalCameraErrorFirstGuess = new StateErrorCode(3);
                }
            } else {
                internalCameraErrorFirstGuess = errorFromCode(errorCode);
            }

            // For example, code 2 without reopening gives PENDING_OPEN with error type 1.
            if (!internalCameraStateFirstGuess) {
                internalCameraStateFirstGuess2 = CameraStateType.PENDING_OPEN;
            } else {
                internalCameraStateFirstGuess2 = CameraStateType.OPENING;
            }

            return new CameraStateInfo(internalCameraStateFirstGuess2, internalCameraErrorFirstGuess);
        } else {
            // For example, code 3 gives CLOSING with error type 5; a code that errorFromCode does
            // not know, such as 14, gives CLOSING with a null error after it is reported.
            StateErrorCode internalCameraError = errorFromCode(errorCode);
            return new CameraStateInfo(CameraStateType.CLOSING, internalCameraError);
        }
    }

    public static CameraStateInfo stateFromCameraState(
            GraphEvent cameraState,
            boolean attemptingReopen,
            StateErrorCode error
    ) {
        // A reopen attempt that carries an error wins over the event itself and always yields
        // PENDING_OPEN.
        if (attemptingReopen && error != null) {
            return new CameraStateInfo(CameraStateType.PENDING_OPEN, error);
        }
        if (Equality.areEqual(cameraState, ClosingGraphEvent.INSTANCE)) {
            return new CameraStateInfo(CameraStateType.CLOSING, error);
        }
        if (Equality.areEqual(cameraState, ClosedGraphEvent.INSTANCE)) {
            return new CameraStateInfo(CameraStateType.CLOSED, error);
        }

        // Any other event gives null rather than a state, so callers must handle a null result.
        return null;
    }

    public static StateErrorCode errorFromCode(int errorCode) {
        int type;

        // Several raw codes share one error type: 1 and 6 both give 2, and 0, 5, 7, 8, 11, 12 and
        // 13 all give 6.
        switch (errorCode) {
            case 1:
                type = 2;
                break;

            case 2:
                type = 1;
                break;

            case 3:
                type = 5;
                break;

            case 4:
                type = 3;
                break;

            case 6:
                type = 2;
                break;

            case 9:
                type = 4;
                break;

            case 10:
                type = 7;
                break;

            case 0:
            case 5:
            case 7:
            case 8:
            case 11:
            case 12:
            case 13:
                type = 6;
                break;

            default:
                // An unmapped code is reported and gives null instead of throwing, so callers can
                // receive a null error.
                ErrorReporter3.report("Unexpected CameraError: ".concat(ErrorCode2.describe(errorCode)));
                return null;
        }

        return new StateErrorCode(type);
    }
}
