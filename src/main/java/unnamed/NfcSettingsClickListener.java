/*
 * Click handler on the YubiKey prompt that opens the system NFC settings screen.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.yubico.yubikit.android.ui.YubiKeyPromptActivity;

public final class NfcSettingsClickListener implements View.OnClickListener {
    public final YubiKeyPromptActivity activity;

    public NfcSettingsClickListener(YubiKeyPromptActivity yubiKeyPromptActivity) {
        this.activity = yubiKeyPromptActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Logger2 logger2 = YubiKeyPromptActivity.j;
        // This action is Settings.ACTION_NFC_SETTINGS, letting the user switch NFC on from the
        // prompt.
        Intent intent = new Intent("android.settings.NFC_SETTINGS");
        this.activity.startActivity(intent);
    }
}
