package unnamed;

import com.google.android.material.button.MaterialButton;

/**
 * A MaterialButton check listener that is told the button and its new state.
 */
public interface ButtonCheckedListener extends MaterialButton.OnCheckedChangeListener {

    void onChecked(MaterialButton button, boolean checked);

    @Override
    default void onCheckedChanged(MaterialButton button, boolean isChecked) {
        onChecked(button, isChecked);
    }
}
