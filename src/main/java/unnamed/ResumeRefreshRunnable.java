/*
 * Deferred refresh for a camera fragment. It runs refreshOnResume only if the fragment is still
 * added and resumed when the runnable executes.
 */
package unnamed;

public final class ResumeRefreshRunnable implements Runnable {
    public final CameraFragment fragment;

    public ResumeRefreshRunnable(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        CameraFragment fragment = this.fragment;
        if (!fragment.isAdded() || !fragment.isResumed()) return;
        fragment.refreshOnResume();
    }
}
