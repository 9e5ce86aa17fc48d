package unnamed;

import android.content.DialogInterface;

import android.widget.EditText;

import com.selvitro.BVRUltimate.MainService;

/**
 * OK of the "Get custom" dialog: the text goes to the other unit as a custom message.
 */
public final class CustomInputOkListener implements DialogInterface.OnClickListener {
    public final SettingsDialogHost host;
    public final EditText input;

    public CustomInputOkListener(SettingsDialogHost host, EditText input) {
        this.host = host;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String message = input.getText().toString().trim();
        MainService service = host.mainService;
        if (service != null && !message.isEmpty()) {
            service.SendMessageWifi(message);
        }
        dialog.dismiss();
    }
}
