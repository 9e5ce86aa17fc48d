/*
 * An ActionCallback whose logFailure writes the message given at construction to the error log
 * under the tag "failed toast".
 */
package unnamed;

import android.util.Log;

public final class ToastFailureAction implements ActionCallback{

    // Message logged when the toast fails
    public final String toastMessage;
    public ToastFailureAction(String toastMessage) {
        this.toastMessage = toastMessage;
    }
    @Override
    public final void logFailure() {
        Log.e("failed toast", toastMessage);
    }
}
