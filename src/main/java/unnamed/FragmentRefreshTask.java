/*
 * Runnable that calls handleFcmIntent on the fragment only while the fragment is both added and
 * resumed, so a detached or paused fragment is skipped.
 */
package unnamed;

public final class FragmentRefreshTask implements Runnable {

    public final BabyMonitorFragment fragment;

    public FragmentRefreshTask(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        if (fragment.isAdded() && fragment.isResumed()) {
            fragment.handleFcmIntent();
        }
    }
}
