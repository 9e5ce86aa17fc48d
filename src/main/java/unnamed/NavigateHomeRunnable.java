/*
 * Returns the activity to a RecordFragment in the main container. It does nothing once state is
 * saved or the activity is finishing, clears the back stack, reuses a RecordFragment already in
 * the container, and otherwise replaces the container's content synchronously.
 */
package unnamed;

import android.util.Log;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.selvitro.BVRUltimate.R;

/** Runnable that navigates to the RecordFragment home screen. */
public final class NavigateHomeRunnable implements Runnable {
    public final GalleryActivity activity;

    public NavigateHomeRunnable(GalleryActivity activity) { this.activity = activity; }

    @Override public final void run() {
        GalleryActivity activity = this.activity;
        String[] ignored = GalleryActivity.PERMISSIONS;
        try {
            androidx.fragment.app.FragmentManager fm = activity.getSupportFragmentManager();
            // Fragment transactions after state is saved throw IllegalStateException, so the work
            // stops here instead.
            if (fm.isStateSaved() || activity.isFinishing()) return;
            if (fm.getBackStackEntryCount() > 0) {
                // Clears back-stack entries before checking what the container holds.
                fm.popBackStackImmediate(null, 1);
            }
            androidx.fragment.app.Fragment existing = fm.findFragmentById(R.id.main_container);
            if (existing instanceof RecordFragment) {
                activity.showFragment(existing);
                return;
            }
            RecordFragment home = new RecordFragment();
            androidx.fragment.app.FragmentTransaction tx = fm.beginTransaction();
            tx.setReorderingAllowed(true);
            tx.setTransition(4099);
            tx.replace(R.id.main_container, home, RecordFragment.class.getName());
            // commitNow attaches the new fragment synchronously, before showFragment receives it.
            tx.commitNow();
            activity.showFragment(home);
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "navigateToHome failed", t);
        }
    }
}
