package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;
import com.selvitro.BVRUltimate.CameraXService;
import com.selvitro.BVRUltimate.Widgets.CharacterGridView;

/**
 * The size slider of the character panel: sends the character's size to the service, at the
 * grid's current position.
 */
public final class CharacterSliderListener implements Slider.OnChangeListener {
    public final CameraFragment fragment;
    public final CharacterGridView grid;

    public CharacterSliderListener(CameraFragment fragment, CharacterGridView grid) {
        this.fragment = fragment;
        this.grid = grid;
    }

    @Override
    public final void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        CameraXService service = fragment.cameraService;
        if (service != null) {
            // The grid's -1..1 position becomes 0..1, with up on the grid toward the top.
            service.setGridPoint(grid.getXNorm() * 0.5f + 0.5f, 0.5f - grid.getYNorm() * 0.5f, value);
        }
    }
}
