package unnamed;

import android.util.Log;
import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

/**
 * Logs the text of a toast whose window was already gone (API 25).
 */
public final class ToastActionListener implements BadTokenListener {
    public final String message;

    public ToastActionListener(String message) {
        this.message = message;
    }

    @Override
    public final void onBadTokenCaught(Toast toast) {
        Log.e("failed toast", this.message);
    }
}
