/*
 * Handles taps on the Camera/Viewer role switch of a BabyMonitorFragment. It refuses the change
 * while monitoring runs; otherwise it stores the new role and refreshes views, connections and
 * labels.
 */
package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.BvrSecurityTokenSyncWorker;
import com.selvitro.BVRUltimate.MainService;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class RoleSwitchClickListener implements View.OnClickListener {
    public final BabyMonitorFragment owner;

    public RoleSwitchClickListener(BabyMonitorFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        BabyMonitorFragment babyMonitorFragment;
        boolean checked;
        // While monitoring is active, the tap is undone by resetting the switch from the stored
        // IsFCMBabyParent value, and a toast explains why.
        if (MainService.monitoringActive) {
            SwitchMaterial switchMaterial = this.owner.roleSwitch;
            boolean z = this.owner.prefs.getBoolean("IsFCMBabyParent", false);
            switchMaterial.setChecked(z);
            SwitchMaterial switchMaterial2 = this.owner.roleSwitch;
            switchMaterial2.setText(switchMaterial2.isChecked() ? "Viewer" : "Camera");
            this.owner.showToast("Stop monitoring before changing Camera / Viewer role");
            return;
        }
        SwitchMaterial switchMaterial3 = this.owner.roleSwitch;
        checked = switchMaterial3.isChecked();
        // Both keys get the same value, and commit writes it synchronously before the UI updates
        // below.
        this.owner.prefs.edit().putBoolean("IsFCMBabyParent", checked).putBoolean("chkConfig", checked).commit();
        // Unchecked means the Camera role, so the viewer screen is reset.
        if (!checked) {
            this.owner.resetViewerScreen();
        }
        this.owner.updateCameraViews();
        this.owner.updateLiveBanner(true);
        // The LAN reconnect, the observer connection and the token sync run only while the
        // fragment is resumed. In any other state, a tap only updates the stored role and the
        // views.
        if (this.owner.isResumed()) {
            this.owner.connectLan(false);
        }
        SwitchMaterial switchMaterial4 = this.owner.roleSwitch;
        switchMaterial4.setText(checked ? "Viewer" : "Camera");
        this.owner.updateSettingsButton();
        this.owner.updateStatusLine();
        if (this.owner.isResumed()) {
            this.owner.connectObserver();
            BvrSecurityTokenSyncWorker.scheduleTokenSync(this.owner.requireContext(), true);
        }
        if (this.owner.visualizer != null) {
            this.owner.visualizer.setContentDescription(checked ? "Live audio from the security camera" : "Live audio captured by the security camera");
        }
        babyMonitorFragment = this.owner;
        babyMonitorFragment.updateStepHint();
    }
}
