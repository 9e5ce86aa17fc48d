/*
 * Dialog click listener that, for any button, logs an exception's text as an error under the app
 * tag and leaves the dialog as it is.
 */
package unnamed;

import android.content.DialogInterface;
import android.util.Log;

// UI click listener
public final class ClickErrorLogger implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            throw null; // raises a NullPointerException, logged below
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
