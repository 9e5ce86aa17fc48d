/*
 * A single shared lifecycle owner counts resumes. On the first resume it either sends ON_RESUME
 * through its registry or cancels a pause callback already queued on the handler. The constructor
 * builds the registry, the pause runnable and the activity listener around this instance, and
 * getLifecycle exposes the registry.
 */
package unnamed;

import android.os.Handler;
import androidx.lifecycle.LifecycleOwner;

public final class AppLifecycleOwner implements LifecycleOwner {

    public static final AppLifecycleOwner INSTANCE = new AppLifecycleOwner();

    /**
     * Starts true, so the very first resume sends ON_RESUME instead of cancelling a pause
     * callback.
     */
    public boolean pendingResume=true;

    public boolean pendingPause=true;

    public int startCount;

    public int resumeCount;

    public Handler handler;

    public final LifecycleRegistry lifecycleRegistry;

    public final PauseRunnable pauseRunnable;

    public final ValueHolder4 activityListener;

    public AppLifecycleOwner() {
        lifecycleRegistry= new LifecycleRegistry(this);
        pauseRunnable= new PauseRunnable(this);
        activityListener= new ValueHolder4(this);
    }

    public final void dispatchResume() {
        resumeCount++;
        // Only the step from zero to one resumed counts does any work; later resumes only increase
        // the counter.
        if (resumeCount == 1) {
            if (pendingResume){
                lifecycleRegistry.handleEvent(ForegroundRequest.ON_RESUME);
                pendingResume=false;
            } else {
                // handler must be set before a resume that follows a pause, because it is null
                // until assigned.
                Handler handler=this.handler;
                handler.removeCallbacks(pauseRunnable);
            }
        }
    }

    @Override
    public final EventHandler getLifecycle() {
        return lifecycleRegistry;
    }

}
