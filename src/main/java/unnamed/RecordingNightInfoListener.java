/*
 * Click handler that opens a dialog titled Night recording, explaining how the gamma, low light,
 * flashlight, infrared and HDR options differ. Its OK button is given no listener.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class RecordingNightInfoListener implements View.OnClickListener {
    public final Context context;

    public RecordingNightInfoListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        AlertDialogBuilder builder = new AlertDialogBuilder(context, 0).setTitle("Night recording");
        // The message is assigned straight onto the builder's params rather than through a setter,
        // then shown together with the title and button.
        builder.params.message =
            "Gamma brightens video digitally, including noise. "
                + "Low light uses CameraX native boost when available; on other devices BVR tries exposure "
                + "compensation. Both combines the settings. Flashlight uses the phone LED, not infrared. "
                + "Infrared recording requires dedicated IR hardware. Video HDR is a separate camera feature "
                + "and is not combined with Car Mode.";
        builder.setPositiveButton("OK", null);
        builder.show();
    }
}
