package unnamed;

import android.util.Log;
import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

/**
 * A toast whose window was already gone (API 25) is only logged.
 */
public final class ToastBadTokenListener implements BadTokenListener {
    public final String message;

    public ToastBadTokenListener() {
        this("");
    }

    public ToastBadTokenListener(String message) {
        this.message = message;
    }

    @Override
    public final void onBadTokenCaught(Toast toast) {
        Log.e("failed toast", message);
    }
}
