/*
 * Applies a scene mode picked in a settings dialog. The chosen label is matched against the names
 * of the camera's available scene modes, and the matching mode is stored as SceneModeCamera2. The
 * preview is then restarted, camera settings are refreshed and the dialog is closed.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.Arrays;

public final class SceneModeClickListener2 implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;

    public SceneModeClickListener2(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        SettingsDialogHost f = host;

        try {
            String sceneStr = (String)f.sceneModeItems.get(which);

            int[] scenesTab = f.mainService.cameraCharacteristics.get(CameraCharacteristics.CONTROL_AVAILABLE_SCENE_MODES);
            Arrays.sort(scenesTab);
            int indexSc = 0;
            // The last mode whose name equals the label wins, and with no match the stored value
            // stays 0; e.g. modes {5, 0, 3} sort to {0, 3, 5}, and a label naming 3 stores 3.
            for (int sc:scenesTab)
            {
                String sceneS = Camera2ApiManager.getSceneModeName(sc);
                if (sceneS.equals(sceneStr))
                {
                    indexSc = sc;
                }

            }
            Log.e("BVRUltimateTAG","SceneModeCamera2 :"+ Camera2ApiManager.getSceneModeName(indexSc) +" val "+indexSc);
            f.preferences.edit().putInt("SceneModeCamera2",indexSc).commit();

            f.restartPreviewWithAutomatic(false);
            if (f.mainService != null) f.mainService.refreshCameraSettings();
            // Dismisses the dialog only while it is showing and the activity is not finishing.
            if(f.context!=null && dialogInterface!=null && (((Dialog) dialogInterface).isShowing() && !((Activity) f.context).isFinishing())){
                dialogInterface.dismiss();
            }
        } catch (Exception e) {
            // Any failure, such as missing camera characteristics, is logged and leaves the dialog
            // open.
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
