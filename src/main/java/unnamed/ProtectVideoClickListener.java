package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * "Protect current video" of the Car Mode dialog: the clip being recorded is kept as an incident
 * clip, so auto-delete and loop recording leave it.
 */
public final class ProtectVideoClickListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final Button button;
    public final Context context;

    public ProtectVideoClickListener(CameraFragment fragment, Button button, Context context) {
        this.fragment = fragment;
        this.button = button;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        CameraXService service = fragment.cameraService;
        if (service == null || !service.isRecording()) {
            Toast.makeText(context, "No video is being recorded", Toast.LENGTH_SHORT).show();
            return;
        }
        service.pendingIncidentLabel = "PROTECTED";
        service.startDashcamEvent();
        button.setEnabled(false);
        button.setText("\uD83D\uDD12 Current video protected");
        Toast.makeText(context, "Current video will be kept", Toast.LENGTH_SHORT).show();
    }
}
