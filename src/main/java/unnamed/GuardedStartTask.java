package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.selvitro.BVRUltimate.MainService;

/**
 * Runs one player step for the service if the player is still the active one
 * and reports the failure if the step throws.
 */
public final class GuardedStartTask implements Runnable {

    /** The owning service. */
    public final MainService service;
    /** Snapshot of the player current when the task was posted; bail if it changed. */
    public final RtspPlayer expected;
    /** The step to run. */
    public final PlayerStep step;
    /** Human-readable step name, used in diagnostics and failure routing. */
    public final String label;

    public GuardedStartTask(MainService service,
                            RtspPlayer expected,
                            PlayerStep step,
                            String label) {
        this.service = service;
        this.expected = expected;
        this.step = step;
        this.label = label;
    }

    @Override
    public final void run() {
        MainService svc = this.service;
        RtspPlayer expectedPlayer = this.expected;
        PlayerStep lifecycleStep = this.step;
        String stepLabel = this.label;

        synchronized (svc.playerLock) {
            if (expectedPlayer != svc.activePlayer) {
                return;  // stale task: the active player changed after it was posted
            }
        }
        try {
            lifecycleStep.apply(expectedPlayer);
        } catch (Throwable throwable) {
            svc.reportError(StringConcat.builder("", stepLabel, " failed on ")
                    .append(Thread.currentThread().getName())
                    .append(": ")
                    .append(throwable)
                    .toString());
            // A failed recording start clears the pending start and notifies
            // on the main thread.
            if ("start recording".equals(stepLabel)) {
                RecordingStartState startState = svc.getRecordingStartState();
                synchronized (startState.lock) {
                    startState.pending = null;
                }
                new Handler(Looper.getMainLooper())
                        .post(new RtspFailureNotifier(svc));
            }
        }
    }
}
