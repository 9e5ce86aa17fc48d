package unnamed;

import android.view.View;
import android.widget.AdapterView;

/**
 * Keeps the font chosen in the caption appearance dialog and redraws the sample.
 */
public final class FontSelectedListener implements AdapterView.OnItemSelectedListener {
    public final int[] fontIndex;
    public final CaptionStyleApplier update;

    public FontSelectedListener(int[] fontIndex, CaptionStyleApplier update) {
        this.fontIndex = fontIndex;
        this.update = update;
    }

    @Override
    public final void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        fontIndex[0] = position;
        update.run();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> parent) {
    }
}
