/*
 * On a dialog button click, logs an exception's text under the app's log tag and returns.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

public final class ErrorLoggingClickListener2 implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            // throw null raises a NullPointerException, which the catch below logs.
            throw null;
        } catch (Exception ex) {
            Log.e("BVRUltimateTAG", ex.toString());
            return;
        }
    }
}
