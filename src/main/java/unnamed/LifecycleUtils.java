/*
 * Helpers that attach lifecycle plumbing to a plain Activity: registering an observer and
 * installing the reporting fragment.
 */
package unnamed;

import android.app.Activity;
import android.app.FragmentManager;
import android.os.Build;
import androidx.lifecycle.LifecycleOwner;

public abstract class LifecycleUtils {
    public static void addObserver(Activity activity, ForegroundRequest foregroundRequest) {
        // Observers are added only when the activity's lifecycle is a LifecycleRegistry; otherwise
        // the call does nothing.
        if (activity instanceof LifecycleOwner) {
            EventHandler lifecycle = ((LifecycleOwner) activity).getLifecycle();
            if (lifecycle instanceof LifecycleRegistry) {
                ((LifecycleRegistry) lifecycle).addObserver(foregroundRequest);
            }
        }
    }

    public static void initReportFragment(Activity activity) {
        if (Build.VERSION.SDK_INT >= 29) {
            ReportFragmentLifecycleCallbacks.registerIn(activity);
        }
        FragmentManager fragmentManager = activity.getFragmentManager();
        // The tag lookup keeps repeated calls from adding a second ReportFragment. The fragment is
        // added on every API level, including after the callbacks above are registered.
        if (fragmentManager.findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") == null) {
            fragmentManager.beginTransaction().add(new ReportFragment(), "androidx.lifecycle.LifecycleDispatcher.report_fragment_tag").commit();
            // Runs the commit now, so the fragment is attached before this method returns.
            fragmentManager.executePendingTransactions();
        }
    }
}
