package unnamed;

import android.content.DialogInterface;

/** The overlay picked in the list: 0 asks for a text, 1 for an animation. */
public final class OverlayChoiceListener implements DialogInterface.OnClickListener {
    public final RecordingController controller;

    public OverlayChoiceListener(RecordingController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == 0) {
            new TextOverlayDialog(this.controller).run();
        } else {
            new AnimationPickerRunnable(this.controller).run();
        }
    }
}
