package unnamed;

import android.app.AlertDialog;

// Runs the action only if the listing generation still matches, the fragment
// is still attached with a view, and the dialog is still showing.
public final class ListenerGuard implements Runnable {
    public final FragmentHost owner;
    public final int requestCode;
    public final AlertDialog dialog;
    public final Runnable action;

    public ListenerGuard(FragmentHost owner, int requestCode, AlertDialog dialog, Runnable action) {
        this.owner = owner;
        this.requestCode = requestCode;
        this.dialog = dialog;
        this.action = action;
    }

    @Override public final void run() {
        final CameraMapFragment fragment = this.owner.fragment;
        final int requestCode = this.requestCode;
        final AlertDialog dialog = this.dialog;
        if (requestCode == fragment.scanGeneration
                && fragment.isAdded()
                && fragment.getView() != null
                && dialog.isShowing()) {
            action.run();
        }
    }
}
