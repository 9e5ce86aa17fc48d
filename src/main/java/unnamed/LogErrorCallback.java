/*
 * When a toast hits a bad window token, logs the message given at construction under the tag
 * "failed toast". The toast itself is not used.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

public final class LogErrorCallback implements BadTokenListener {
    public final String message;

    public LogErrorCallback(String str) {
        this.message = str;
    }

    @Override
    public final void onBadTokenCaught(Toast toast) {
        Log.e("failed toast", this.message);
    }
}
