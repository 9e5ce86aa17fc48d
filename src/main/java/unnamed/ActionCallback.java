package unnamed;

import android.widget.Toast;

import me.drakeet.support.toast.BadTokenListener;

/**
 * Told when a toast could not be shown because its window was already gone (ToastCompat, API 25).
 */
public interface ActionCallback extends BadTokenListener {

    void logFailure();

    @Override
    default void onBadTokenCaught(Toast toast) {
        logFailure();
    }
}
