package unnamed;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiActivity;

/**
 * Resolution task that starts the given intent for a result from the activity.
 */
public final class IntentResolutionTask extends ResolutionTask {
    public final GoogleApiActivity activity;
    public final Intent intent;
    public IntentResolutionTask(Intent intent, GoogleApiActivity googleApiActivity) {
        this.intent = intent;
        this.activity = googleApiActivity;
    }
    @Override
    public final void launch() {
        Intent intent = this.intent;
        // A null intent makes launch do nothing. Request code 2 is what the activity gets back
        // with the result.
        if (intent != null) {
            this.activity.startActivityForResult(intent, 2);
        }
    }
}
