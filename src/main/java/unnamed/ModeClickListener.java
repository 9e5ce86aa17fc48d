package unnamed;

import android.view.View;

/**
 * The mode button of the motion path bar: the detection algorithm chooser.
 */
public final class ModeClickListener implements View.OnClickListener {
    public final SettingsDialogHost host;

    public ModeClickListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        AiClickListener.showAlgorithmDialog(host);
    }
}
