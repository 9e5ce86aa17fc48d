package unnamed;

import android.view.View;

import android.content.Intent;

import com.selvitro.BVRUltimate.PrefMainActivity;

/**
 * The settings button: opens the settings screens.
 */
public final class SettingsButtonClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public SettingsButtonClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(host.requireContext(), PrefMainActivity.class);
        host.startActivity(intent);
    }
}
