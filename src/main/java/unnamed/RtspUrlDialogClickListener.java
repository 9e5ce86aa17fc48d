package unnamed;

import android.view.View;
import android.widget.EditText;

import com.selvitro.BVRUltimate.Settings.RtspPreferencesFragment;

/**
 * The Save button of the stream URL dialog: a full URL is saved and tested, anything else marks
 * the field and keeps the dialog open.
 */
public final class RtspUrlDialogClickListener implements View.OnClickListener {
    public final RtspPreferencesFragment fragment;
    public final EditText input;
    public final AlertDialog3 dialog;

    public RtspUrlDialogClickListener(RtspPreferencesFragment fragment, EditText input, AlertDialog3 dialog) {
        this.fragment = fragment;
        this.input = input;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String url = input.getText().toString().trim();
        if (!RtspPreferencesFragment.isRtspOrHttpUrl(url)) {
            input.setError("Enter a full rtsp://, http:// or https:// URL");
            return;
        }
        fragment.saveRtspUrl(url);
        dialog.dismiss();
        fragment.runWithLocalNetworkPermission(() -> fragment.testCameraUrl(url));
    }
}
