/*
 * Handles a choice in the scene-mode dialog. It maps the chosen label back to a Camera2 scene-mode
 * value, saves it as "SceneModeCamera2", asks the fragment to reapply zoom and exposure, then
 * closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.Arrays;
import java.util.List;

public final class SceneModeClickListener implements DialogInterface.OnClickListener {

    public final CameraPreviewFragment target;

    public SceneModeClickListener(CameraPreviewFragment cameraPreviewFragment) {
        this.target = cameraPreviewFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        CameraPreviewFragment key = target;
        String tag = key.logTag;
        List<String> value = key.sceneModeList;
        // i is the row index of the dialog and must be within sceneModeList.
        String str = value.get(i);

        CameraCharacteristics characteristics = target.cameraCharacteristics;
        CameraCharacteristics.Key<int[]> key2 = CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES;
        int[] availableSceneModes = characteristics.get(key2);

        // The modes are sorted ascending, so if several share the label, the largest value wins;
        // if none matches, mode stays 0 and 0 is stored.
        Arrays.sort(availableSceneModes);
        int mode = 0;

        for (int sceneMode : availableSceneModes) {
            String name = Camera2ApiManager.getSceneModeName(sceneMode);
            if (name.equals(str)) {
                mode = sceneMode;
            }
        }

        String CONSTANT = Camera2ApiManager.getSceneModeName(mode);
        Log.e(tag, "SceneModeCamera2 :" + CONSTANT + " val " + mode);

        // commit writes synchronously, finishing before updateZoomAndExposure(true) runs.
        target.prefs.edit().putInt("SceneModeCamera2", mode).commit();
        target.updateZoomAndExposure(true);

        try {
            // Dismissal is skipped when the dialog is already hidden or the activity is finishing.
            // A context that is not an Activity throws ClassCastException, which is logged like
            // any other exception.
            if (target.context != null && dialogInterface != null) {
                boolean showing = ((Dialog)dialogInterface).isShowing();
                if (showing) {
                    boolean finishing = ((Activity) target.context).isFinishing();
                    if (!finishing) {
                        dialogInterface.dismiss();
                    }
                }
            }
        }
        catch (Exception e) {
            String CONSTANT2 = e.toString();
            Log.e(tag, CONSTANT2);
        }
    }
}
