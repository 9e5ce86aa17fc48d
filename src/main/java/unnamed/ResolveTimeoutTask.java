/*
 * Clears the fragment's resolving flag and moves on to resolving the next service.
 */
package unnamed;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

public final class ResolveTimeoutTask implements Runnable {
    public final RtspFragmentHolder holder;

    public ResolveTimeoutTask(RtspFragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        RtspPreferencesFragment f = holder.fragment;
        // The flag is cleared first, so resolveNextService runs with the fragment no longer marked
        // as resolving.
        f.isResolving = false;
        f.resolveNextService();
    }
}
