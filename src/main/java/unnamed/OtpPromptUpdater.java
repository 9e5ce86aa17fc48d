/*
 * Runnable that sets a text view on the given prompt activity to one of two string resources,
 * choosing by a boolean flag on that activity.
 */
package unnamed;

import android.widget.TextView;

import com.yubico.yubikit.android.ui.OtpActivity;
import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

public final class OtpPromptUpdater implements Runnable {
    public final OtpActivity activity;

    public OtpPromptUpdater(OtpActivity otpActivity) {
        this.activity = otpActivity;
    }

    @Override
    public final void run() {
        int textId;
        int mode = OtpActivity.m;
        YubiKeyPromptActivity promptActivity = this.activity;
        TextView textView = promptActivity.g;
        if (promptActivity.c)
            textId = 2131953016;
        else
            textId = 2131953015;
        // The int overload of setText treats its argument as a string resource id.
        textView.setText(textId);
    }
}
