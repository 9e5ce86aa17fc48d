package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.Settings.MotionPreferencesFragment;
import com.selvitro.BVRUltimate.R;

import java.util.Arrays;

/**
 * The AI button: the detection algorithm chooser.
 */
public final class AiClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public AiClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    /**
     * Lists the algorithms of listOpenCVDetectionModeOptions with the stored one checked.
     */
    public static void showAlgorithmDialog(SettingsDialogHost host) {
        String[] entries = host.getResources().getStringArray(R.array.listOpenCVDetectionModeOptions);
        String[] values = host.getResources().getStringArray(R.array.listOpenCVDetectionModeValues);
        String mode = host.preferences.getString("listOpenCVDetectionMode7", MotionPreferencesFragment.defaultDetectionMode());
        int index = Arrays.asList(values).indexOf(mode);
        AlertDialogBuilder builder = new AlertDialogBuilder(host.requireContext(), R.style.BVRAlertDialogTheme);
        builder.setTitle("Detection\r\nMode");
        builder.setSingleChoiceItems(entries, index < 0 ? 0 : index, new DetectionAlgorithmSelectListener(host, entries, values));
        builder.create().show();
    }

    @Override
    public final void onClick(View view) {
        showAlgorithmDialog(host);
    }
}
