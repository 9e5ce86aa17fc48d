package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * Enables the smart incident buttons of the Car Mode dialog that fit the chosen camera. Road AI
 * (close vehicles, snapshots, near miss, car ahead, signs, lights) needs a single camera; Dual AI
 * needs Dual, and driver monitoring also needs Dual AI. The motion sensors work with any camera.
 * While recording none of them can change.
 */
public final class SmartControlsUpdater implements Runnable {
    public final MaterialButton[] cameraButtons;
    public final MaterialButton dualAi;
    public final boolean recording;
    public final MaterialButton closeWarning;
    public final MaterialButton lockClose;
    public final MaterialButton autoSnapshots;
    public final MaterialButton impact;
    public final MaterialButton hardBrake;
    public final MaterialButton roadJolts;
    public final MaterialButton nearMiss;
    public final MaterialButton leadDeparture;
    public final MaterialButton stopSign;
    public final MaterialButton trafficLight;
    public final MaterialButton driverAttention;

    public SmartControlsUpdater(MaterialButton[] cameraButtons, MaterialButton dualAi, boolean recording,
                                MaterialButton closeWarning, MaterialButton lockClose, MaterialButton autoSnapshots,
                                MaterialButton impact, MaterialButton hardBrake, MaterialButton roadJolts,
                                MaterialButton nearMiss, MaterialButton leadDeparture, MaterialButton stopSign,
                                MaterialButton trafficLight, MaterialButton driverAttention) {
        this.cameraButtons = cameraButtons;
        this.dualAi = dualAi;
        this.recording = recording;
        this.closeWarning = closeWarning;
        this.lockClose = lockClose;
        this.autoSnapshots = autoSnapshots;
        this.impact = impact;
        this.hardBrake = hardBrake;
        this.roadJolts = roadJolts;
        this.nearMiss = nearMiss;
        this.leadDeparture = leadDeparture;
        this.stopSign = stopSign;
        this.trafficLight = trafficLight;
        this.driverAttention = driverAttention;
    }

    @Override
    public final void run() {
        boolean dual = cameraButtons[2].isChecked();
        boolean roadAi = !dual && !recording;
        MaterialButton[] road = {closeWarning, lockClose, autoSnapshots, nearMiss, leadDeparture, stopSign, trafficLight};
        for (MaterialButton b : road) {
            b.setEnabled(roadAi);
        }
        impact.setEnabled(!recording);
        hardBrake.setEnabled(!recording);
        roadJolts.setEnabled(!recording);
        dualAi.setEnabled(dual && !recording);
        driverAttention.setEnabled(dual && dualAi.isChecked() && !recording);
    }
}
