package unnamed;

import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Colours the status bar of the activity that holds a fragment.
 */
public abstract class JvmClassMappingKt {

    /** Sets the status bar to the colour resource colorRes; does nothing once detached. */
    public static void setSystemBarColor(Fragment fragment, int colorRes) {
        FragmentActivity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(activity, colorRes));
    }
}
