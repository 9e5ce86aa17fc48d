/*
 * Translates camera session status and device status into a CameraStateInfo that pairs a state
 * type with an optional error, and maps raw error codes to CameraErrorInfo codes.
 */
package unnamed;

public abstract class CameraStateMapper {
    /**
     * The idle-with-error case is checked first, so it wins over a closing or closed status; any
     * other status gives null.
     */
    public static CameraStateInfo fromSessionStatus(CameraSessionStatus sesStat, boolean isIdle, CameraErrorInfo camErrInfo) {
        if (isIdle && camErrInfo != null) {
            return new CameraStateInfo(CameraStateType.PENDING_OPEN, camErrInfo);
        }
        if (StatusMatcher.areEqual(sesStat, ClosingStatus.INSTANCE)) {
            return new CameraStateInfo(CameraStateType.CLOSING, camErrInfo);
        }
        if (StatusMatcher.areEqual(sesStat, ClosedStatus.INSTANCE)) {
            return new CameraStateInfo(CameraStateType.CLOSED, camErrInfo);
        }
        return null;
    }

    public static CameraStateInfo fromCameraStatus(CameraStatus cs) {
        int camErrCode = cs.errorCode;
        boolean retrying = cs.retrying;
        // Codes other than 6, 1, 2 and 4, when not retrying, map to CLOSING with the translated
        // error: code 0 gives CLOSING with error 6.
        if (camErrCode != 6 && camErrCode != 1 && camErrCode != 2 && camErrCode != 4 && !retrying) {
            return new CameraStateInfo(CameraStateType.CLOSING, toCameraError(camErrCode));
        }
        // Retrying with a code outside that set reports error 3; otherwise the code is translated.
        // Retrying selects OPENING, not retrying selects PENDING_OPEN: code 2 without retrying
        // gives PENDING_OPEN with error 1.
        CameraErrorInfo camErrInfo = retrying && camErrCode != 6 && camErrCode != 1 && camErrCode != 2 && camErrCode != 4 ? new CameraErrorInfo(3) : toCameraError(camErrCode);
        CameraStateType camStaType = !retrying ? CameraStateType.PENDING_OPEN : CameraStateType.OPENING;
        return new CameraStateInfo(camStaType, camErrInfo);
    }

    /**
     * Unlisted codes from 0 to 13 keep error 6; negative codes or codes above 13 are reported and
     * give null. For example, 3 maps to 5 and 14 to null.
     */
    public static CameraErrorInfo toCameraError(int csCamCode) {
        int camError = 6;
        switch (csCamCode) {
            case 0:
                break;
            case 1:
                camError = 2;
                break;
            case 2:
                camError = 1;
                break;
            case 3:
                camError = 5;
                break;
            case 4:
                camError = 3;
                break;
            case 5:
                break;
            case 6:
                camError = 2;
                break;
            case 7:
                break;
            case 8:
                break;
            case 9:
                camError = 4;
                break;
            case 10:
                camError = 7;
                break;
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            default:
                Asn1Errors.report("Unexpected CameraError: ".concat(CameraErrorFormatter.describe(csCamCode)));
                return null;
        }
        return new CameraErrorInfo(camError);
    }
}
