package unnamed;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;

/**
 * Back first leaves the full-screen video; otherwise the back press goes on to the activity.
 */
public final class BackPressCallback extends OnBackPressedCallback {
    public final BabyMonitorFragment fragment;

    public BackPressCallback(BabyMonitorFragment fragment) {
        super(true);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        BabyMonitorFragment f = fragment;
        if (f.liveFullScreen) {
            f.setFullScreenLayout(false);
            f.updateExpandIcon();
            return;
        }
        setEnabled(false);
        FragmentActivity activity = f.getActivity();
        if (activity != null) {
            activity.getOnBackPressedDispatcher().onBackPressed();
        }
    }
}
