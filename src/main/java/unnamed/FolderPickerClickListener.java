/*
 * On a click, closes any dialog the recording service is showing and then starts the folder picker
 * activity from the service's own context. If the activity can't be started, a long toast shows
 * the exception message instead of rethrowing.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.selvitro.recorderengine.ScreenRecordService;
import com.selvitro.recorderengine.ScreenRecordingFolderPickerActivity;

// Opens the recording folder picker.
public final class FolderPickerClickListener implements View.OnClickListener {
    public final ScreenRecordService service;

    public FolderPickerClickListener(ScreenRecordService service) {
        this.service = service;
    }

    @Override
    public final void onClick(View view) {
        ScreenRecordService screenRecordService = this.service;
        Dialog dialog = screenRecordService.dialog;
        // The dialog is null when none is open. Dismissing it first keeps it from staying over the
        // picker.
        if (dialog != null) dialog.dismiss();
        Intent intent = new Intent(screenRecordService, ScreenRecordingFolderPickerActivity.class);
        // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            screenRecordService.startActivity(intent);
        } catch (Exception e) {
            // Reporting the failure in a toast keeps the service running when the picker activity
            // can't be launched.
            Toast.makeText(screenRecordService, "Folder picker unavailable: " + e.getMessage(), Toast.LENGTH_LONG).show();
        }
    }
}
