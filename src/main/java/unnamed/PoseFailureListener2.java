/*
 * Reacts to a failed pose-detection task by logging it and setting the controller's
 * segmentationBusy flag back to false.
 */
package unnamed;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

// Listener implementation for Pose detection failures
public final class PoseFailureListener2 implements OnFailureListener {
    public final CameraFilterController controller;

    public PoseFailureListener2(CameraFilterController cameraFilterController) {
        this.controller = cameraFilterController;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception e) {
        Log.e("BVRUltimateTAG", "Task:Pose:addOnFailureListener");
        // Clearing the flag here as well keeps it from staying true after a task that failed.
        this.controller.segmentationBusy.set(false);
    }
}
