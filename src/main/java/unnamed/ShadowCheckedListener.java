package unnamed;

import android.widget.CompoundButton;

/**
 * Keeps the shadow check box of the caption appearance dialog in its holder and redraws the sample.
 */
public final class ShadowCheckedListener implements CompoundButton.OnCheckedChangeListener {
    public final boolean[] shadow;
    public final CaptionStyleApplier update;

    public ShadowCheckedListener(boolean[] shadow, CaptionStyleApplier update) {
        this.shadow = shadow;
        this.update = update;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        shadow[0] = isChecked;
        update.run();
    }
}
