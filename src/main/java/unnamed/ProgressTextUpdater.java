/*
 * Progress listener that rewrites a text view as the label, a colon, the value with two decimals
 * and then the suffix. The fromUser flag is ignored.
 */
package unnamed;

import android.widget.TextView;

import java.util.Locale;

public final class ProgressTextUpdater implements ProgressListener {
    public final TextView textView;
    public final String label;
    public final String suffix;

    public ProgressTextUpdater(CameraFragment cameraFragment, TextView textView, String label, String suffix) {
        this.textView = textView;
        this.label = label;
        this.suffix = suffix;
    }

    @Override
    public final void onValueChanged(float value, boolean fromUser) {
        // Locale.US forces a dot as the decimal separator whatever the device locale, so 0.5 shows
        // as 0.50.
        String str = StringAppender.append(this.label, ": ").append(String.format(Locale.US, "%.2f", Float.valueOf(value))).append(this.suffix).toString();
        this.textView.setText(str);
    }
}
