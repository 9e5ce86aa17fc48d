package unnamed;

import android.view.View;

import com.selvitro.BVRUltimate.CameraXService;

/**
 * The AI frame button: turns AI Center Stage on or off. The first time it is turned on the
 * tutorial is shown instead, and its "Turn on" button turns it on.
 */
public final class AiFrameClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public AiFrameClickListener(CameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        CameraFragment fragment = this.fragment;
        CameraXService service = fragment.cameraService;
        boolean enabled = service != null && service.aiFrameEnabled;
        if (!enabled && !fragment.prefs.getBoolean("pref_ai_frame_tutorial_dismissed", false)) {
            fragment.showAiFrameTutorial();
            return;
        }
        fragment.applyAiFrame(!enabled);
    }
}
