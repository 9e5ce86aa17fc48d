package unnamed;

import android.util.Log;
import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

/**
 * A toast whose window was already gone (API 25) is only logged with its text.
 */
public final class BadTokenLogger implements BadTokenListener {
    public final String message;

    public BadTokenLogger(String message) {
        this.message = message;
    }

    @Override
    public final void onBadTokenCaught(Toast toast) {
        Log.e("failed toast", message);
    }
}
