/*
 * One-shot layout listener that opens the spinner's popup after layout, using its text direction
 * and alignment, unless the popup already shows.
 */
package unnamed;

import android.view.ViewTreeObserver;

import androidx.appcompat.widget.AppCompatSpinner;

public final class SpinnerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final AppCompatSpinner spinner;

    public SpinnerLayoutListener(AppCompatSpinner spinner) {
        this.spinner = spinner;
    }

    @Override
    public final void onGlobalLayout() {
        if (!spinner.getInternalPopup().isShowing()) {
            spinner.mPopup.show(spinner.getTextDirection(), spinner.getTextAlignment());
        }
        ViewTreeObserver vto = spinner.getViewTreeObserver();
        if (vto != null) {
            // Removing itself stops later layouts from reopening the popup.
            vto.removeOnGlobalLayoutListener(this);
        }
    }
}
