package unnamed;

import android.view.View;

import com.google.android.material.slider.Slider;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.Widgets.CharacterGridView;

/**
 * The reset button of the character panel: puts the character back in the middle at size 0.5.
 */
public final class CharacterResetListener implements View.OnClickListener {
    public final CameraFragment fragment;
    public final CharacterGridView grid;
    public final Slider slider;

    public CharacterResetListener(CameraFragment fragment, CharacterGridView grid, Slider slider) {
        this.fragment = fragment;
        this.grid = grid;
        this.slider = slider;
    }

    @Override
    public final void onClick(View view) {
        float size = 0.5f;
        if (grid != null) {
            grid.xNorm = 0f;
            grid.yNorm = 0f;
            grid.invalidate();
        }
        if (slider != null) {
            size = Math.max(slider.getValueFrom(), Math.min(slider.getValueTo(), size));
            slider.setValue(size);
        }
        CameraXService service = fragment.cameraService;
        if (service != null) {
            service.setGridPoint(0.5f, 0.5f, size);
        }
    }
}
