/*
 * Opens a "Delete faces" dialog with a text field on click, but only when face detection is
 * enabled, recording is active and the main service and its activity exist. Delete hands the
 * service to ForgetFacesListener, and Cancel uses CancelClickListener.
 */
package unnamed;

import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.selvitro.BVRUltimate.MainService;

public final class DeleteFacesClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public DeleteFacesClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        if (MainService.faceDetectionEnabled) {
            SettingsDialogHost f = host;
            if (f.isRecordingActive.get() && f.mainService != null) {
                try {
                    FragmentActivity activity = f.mainService.activity;
                    // The dialog needs a live activity as its context; without one, the click only
                    // logs.
                    if (activity == null) {
                        Log.e("BVRUltimateTAG", "no activity");
                        return;
                    }

                    AlertDialogBuilder builder = new AlertDialogBuilder(activity);
                    builder.setTitle("Delete faces");
                    final EditText input = new EditText(f.mainService.activity);
                    // The field takes a single line of plain text and is at most 200 pixels wide.
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.setMaxWidth(200);
                    builder.setView(input);

                    MainService svc = f.mainService;
                    builder.setPositiveButton("Delete", new ForgetFacesListener(svc));
                    builder.setNegativeButton("Cancel", new CancelClickListener());
                    builder.show();
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", "delete faces dialog failed", e);
                }
            }
        }
    }
}
