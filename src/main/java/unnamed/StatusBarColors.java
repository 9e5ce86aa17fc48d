package unnamed;

import android.app.Activity;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

/**
 * Colours the status bar of a fragment's screen, as the selection mode starts and ends.
 */
public final class StatusBarColors {

    public static void apply(int colorRes, Fragment fragment) {
        Activity activity = fragment.getActivity();
        if (activity == null || activity.isFinishing()) return;
        activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
