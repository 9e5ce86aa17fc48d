package unnamed;

import android.content.Intent;

/**
 * A work item that came in through startService (before API 26). Completing it stops that start of
 * the service.
 */
public final class CompatWorkItem implements IntentHost {
    public final JobHost service;
    public final Intent intent;
    public final int startId;

    public CompatWorkItem(JobHost service, Intent intent, int startId) {
        this.service = service;
        this.intent = intent;
        this.startId = startId;
    }

    @Override
    public final Intent getIntent() {
        return this.intent;
    }

    @Override
    public final void complete() {
        this.service.stopSelf(this.startId);
    }
}
