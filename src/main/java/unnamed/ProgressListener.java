package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.slider.Slider;

/**
 * A Slider change listener that is told only the new value and whether the user moved it.
 */
public interface ProgressListener extends Slider.OnChangeListener {

    void onValueChanged(float value, boolean fromUser);

    @Override
    default void onValueChange(@NonNull Slider slider, float value, boolean fromUser) {
        onValueChanged(value, fromUser);
    }
}
