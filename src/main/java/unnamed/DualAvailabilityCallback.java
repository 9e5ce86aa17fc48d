package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * Told by the service whether this phone can run the front and rear cameras at once. The Dual
 * choice of the Car Mode dialog is enabled only then, and never while recording; if Dual was
 * checked on a phone without it, the wide camera is chosen instead.
 */
public final class DualAvailabilityCallback {
    public final CameraFragment fragment;
    public final MaterialButton[] cameraButtons;
    public final boolean recording;
    public final ButtonStateUpdater dualState;

    public DualAvailabilityCallback(CameraFragment fragment, MaterialButton[] cameraButtons, boolean recording, ButtonStateUpdater dualState) {
        this.fragment = fragment;
        this.cameraButtons = cameraButtons;
        this.recording = recording;
        this.dualState = dualState;
    }

    public final void onDualAvailability(boolean available) {
        if (!fragment.isAdded()) {
            return;
        }
        MaterialButton dual = cameraButtons[2];
        dual.setEnabled(available && !recording);
        if (!available && dual.isChecked()) {
            CameraFragment.selectOnly(cameraButtons, 0);
        }
        dualState.run();
    }
}
