/*
 * Sets a button's label to the hex code of the first entry in an int array each time it runs.
 */
package unnamed;

import android.widget.Button;

import java.util.Locale;

public final class ColorLabelUpdater implements Runnable {
    public final Button button;
    public final int[] colors;

    public ColorLabelUpdater(final Button btn, final int[] ints) {
        this.button = btn;
        this.colors = ints;
    }

    @Override
    public final void run() {
        Locale usLocale = Locale.US;
        Object[] args = new Object[1];
        int compColor = this.colors[0];
        // Masking drops the alpha byte so %06X prints six digits, e.g. 0xFF112233 becomes 112233.
        args[0] = compColor & 0xffffff;
        String newLabel = String.format(usLocale, "Text color  #%06X  (tap to choose)", args);
        this.button.setText(newLabel);
    }
}
