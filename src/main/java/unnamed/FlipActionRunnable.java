package unnamed;

import android.content.Intent;

import com.selvitro.BVRUltimate.MainService;

/** Runs a flip command on the service's handler. */
public final class FlipActionRunnable implements Runnable {
    public final MainService service;
    public final Intent intent;

    public FlipActionRunnable(MainService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public final void run() {
        service.handleCommand(intent);
    }
}
