package unnamed;

import android.widget.Toast;

import com.selvitro.BVRUltimate.Settings.DrivePreferencesFragment;

/**
 * Shows a OneDrive sign-in message on the UI thread and refreshes the login rows.
 */
public final class FragmentMessageTask implements Runnable {
    public final DrivePreferencesFragment fragment;
    public final boolean useLongDuration;
    public final String message;

    public FragmentMessageTask(DrivePreferencesFragment fragment, boolean useLongDuration, String message) {
        this.fragment = fragment;
        this.useLongDuration = useLongDuration;
        this.message = message;
    }

    @Override
    public final void run() {
        fragment.updateSummaries();
        if (useLongDuration && fragment.context != null) {
            Toast.makeText(fragment.context, message, Toast.LENGTH_LONG).show();
        } else {
            fragment.showMessage(message);
        }
    }
}
