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
            androidx.fragment.app.p0 fm = activity.getSupportFragmentManager();
            if (fm.Q() || activity.isFinishing()) return;
            if (fm.H() > 0) {
                fm.U(-1, 1);
            }
            androidx.fragment.app.e0 existing = fm.D(R.id.main_container);
            if (existing instanceof RecordFragment) {
                activity.showFragment(existing);
                return;
            }
            RecordFragment home = new RecordFragment();
            androidx.fragment.app.a tx = new androidx.fragment.app.a(fm);
            tx.p = true;
            tx.f = 4099;
            tx.l(R.id.main_container, home, RecordFragment.class.getName());
            tx.h();
            activity.showFragment(home);
        } catch (Throwable t) {
            Log.e("BVRUltimateTAG", "navigateToHome failed", t);
        }
    }
}
