/*
 * Split-install error carrying a Status with the given code and the message Split Install
 * Error(code): text. The text is the code's description plus a reference link when both
 * SplitInstallErrorCodes tables hold the code, and empty otherwise.
 */
package unnamed;

import android.app.PendingIntent;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;

public final class SplitInstallException extends StatusApiException {
    public SplitInstallException(int i) {
        super(new Status(i, String.format("Split Install Error(%d): %s", Integer.valueOf(i),
                SplitInstallErrorCodes.messages.containsKey(i) && SplitInstallErrorCodes.anchors.containsKey(i) ? ((String) SplitInstallErrorCodes.messages.get(i)) + " (https://developer.android.com/reference/com/google/android/play/core/splitinstall/model/SplitInstallErrorCode.html#" + ((String) SplitInstallErrorCodes.anchors.get(i)) + ")" : ""), (PendingIntent) null, (ConnectionResult) null));
        // Code 0 is rejected after the status is built, through Preconditions2.fail and then throw
        // null.
        if (i == 0) {
            Preconditions2.fail("errorCode should not be 0.");
            throw null;
        }
    }
}
