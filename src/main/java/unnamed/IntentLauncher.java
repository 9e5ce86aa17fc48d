/*
 * Starts the stored intent from the host with request code 2, so the reply can be matched by that
 * code.
 */
package unnamed;

import android.content.Intent;

public final class IntentLauncher extends ResolutionTask {
    public final ResultHost activity;
    public final Intent intent;

    public IntentLauncher(Intent intent, ResultHost activity) {
        this.intent = intent;
        this.activity = activity;
    }

    @Override
    public final void launch() {
        this.activity.startActivityForResult(this.intent, 2);
    }
}
