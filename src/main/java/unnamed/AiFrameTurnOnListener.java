package unnamed;

import android.content.DialogInterface;

/**
 * The "Turn on" button of the AI frame tutorial.
 */
public final class AiFrameTurnOnListener implements DialogInterface.OnClickListener {
    public final CameraFragment fragment;

    public AiFrameTurnOnListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        fragment.applyAiFrame(true);
    }
}
