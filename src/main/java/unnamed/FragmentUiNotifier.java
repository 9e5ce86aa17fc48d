/*
 * Shows a message for the drive settings fragment by posting a FragmentMessageTask onto its
 * activity's UI thread.
 */
package unnamed;

import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

public final class FragmentUiNotifier {
    public final DrivePreferencesFragment fragment;

    public FragmentUiNotifier(DrivePreferencesFragment fragment) {
        this.fragment = fragment;
    }

    public final void showMessage(String message, boolean useLongDuration) {
        DrivePreferencesFragment currentFragment = fragment;
        // requireActivity throws when the fragment has no activity, so a detached fragment drops
        // the message instead.
        if (!currentFragment.isAdded()) {
            return;
        }
        currentFragment.requireActivity().runOnUiThread(
                new FragmentMessageTask(currentFragment, useLongDuration, message));
    }
}
