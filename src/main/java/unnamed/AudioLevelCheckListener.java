/*
 * Updates the owning controller's status text when a toggle changes, with the wording inverted
 * relative to the checked state.
 */
package unnamed;

import android.widget.CompoundButton;
import android.widget.TextView;

public final class AudioLevelCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final AudioLevelController owner;

    public AudioLevelCheckListener(AudioLevelController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        TextView statusText = this.owner.statusText;
        // Checked shows the control as disabled and unchecked as enabled; for example, checking
        // the box sets "Audio level control:disabled".
        if (z) {
            statusText.setText("Audio level control" + ":disabled");
        } else {
            statusText.setText("Audio level control" + ":enabled");
        }
    }
}
