/*
 * Activity callback that ignores every activity it is given.
 */
package unnamed;

import android.app.Activity;

public final class NoOpActivityCallback implements ActivityCallback {
    @Override
    public final void onActivity(Activity activity) {
        // No operation
    }
}
