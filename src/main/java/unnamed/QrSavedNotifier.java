/*
 * After a QR code is saved, updates the fragment's connection tabs and calls connectLan(false) if
 * the fragment is resumed. It then shows a toast whose text depends on whether streaming is
 * active.
 */
package unnamed;

import com.selvitro.BVRUltimate.MainService;

// Refreshes the connection UI after a QR code has been saved
public final class QrSavedNotifier implements Runnable {
    public final BabyMonitorFragment fragment;
    public QrSavedNotifier(BabyMonitorFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A detached fragment gets no UI updates at all.
        if (!fragment.isAdded())
            return;
        fragment.updateConnectionTabs();
        if (fragment.isResumed())
            fragment.connectLan(false);
        fragment.showToast(MainService.isStreaming
                ? "QR saved. Restart the stream to use it."
                : "QR saved. Press Start to connect.");
    }
}
