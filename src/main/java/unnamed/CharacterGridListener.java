package unnamed;

import com.selvitro.BVRUltimate.MainService;
import com.selvitro.BVRUltimate.surface.CameraSurfaceView;

/**
 * The grid of the selfie effect: where the cursor is, the cut-out is drawn.
 */
public final class CharacterGridListener implements OnPositionChangedListener {
    public final SettingsDialogHost host;

    public CharacterGridListener(SettingsDialogHost host) {
        this.host = host;
    }

    @Override
    public final void onChanged(float xNorm, float yNorm) {
        MainService service = host.mainService;
        CameraSurfaceView surfaceView = service != null ? service.cameraSurfaceView : null;
        if (surfaceView != null) {
            surfaceView.setSelfieTranslate(xNorm, yNorm);
        }
    }
}
