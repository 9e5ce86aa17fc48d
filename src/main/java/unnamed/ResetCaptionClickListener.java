package unnamed;

import android.view.View;
import android.widget.SeekBar;

/**
 * Puts the caption's overlay size back to 100% and its rotation to none. The bars' own listeners
 * update the values and labels.
 */
public final class ResetCaptionClickListener implements View.OnClickListener {
    public final SeekBar scaleBar;
    public final SeekBar rotationBar;

    public ResetCaptionClickListener(SeekBar scaleBar, SeekBar rotationBar) {
        this.scaleBar = scaleBar;
        this.rotationBar = rotationBar;
    }

    @Override
    public final void onClick(View view) {
        // The scale bar starts at 35%, the rotation bar at -180 degrees.
        scaleBar.setProgress(100 - 35);
        rotationBar.setProgress(180);
    }
}
