/*
 * Routes a notification intent to the baby monitor screen of the gallery activity. The route is
 * dropped if it fails the activity's parent/room check, if the fragment state is already saved or
 * if the activity is finishing. An existing BabyMonitorFragment is refreshed in place, and
 * otherwise the whole back stack is cleared and a new one replaces the main container.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.selvitro.BVRUltimate.GalleryActivity;

public final class NotificationRouteTask implements Runnable {
    public final GalleryActivity activity;
    public NotificationRouteTask(GalleryActivity galleryActivity) { this.activity = galleryActivity; }

    @Override
    public final void run() {
        GalleryActivity g = this.activity;
        if (!g.isNotificationRouteValid(g.getIntent())) {
            Log.w("BVR-FCM", "Notification route rejected: parent/room mismatch");
            return;
        }
        FragmentManager fm = g.getSupportFragmentManager();
        // After state is saved, commit() would throw IllegalStateException, so no fragment change
        // is attempted.
        if (fm.isStateSaved() || g.isFinishing()) {
            return;
        }
        Fragment existing = fm.findFragmentById(R.id.main_container);
        if (existing instanceof BabyMonitorFragment) {
            BabyMonitorFragment babyFragment = (BabyMonitorFragment) existing;
            if (babyFragment.isAdded()) {
                // The refresh is posted to the fragment's own handler, and only while the fragment
                // is still attached.
                babyFragment.uiHandler.post(new FragmentRefreshTask(babyFragment));
            }
            return;
        }
        // Clear the back stack and show a fresh BabyMonitorFragment.
        fm.popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        androidx.fragment.app.FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Tagged with the class name so the fragment can be found by tag later.
        fragmentTransaction.replace(R.id.main_container, new BabyMonitorFragment(), BabyMonitorFragment.class.getName());
        fragmentTransaction.commit();
    }
}
