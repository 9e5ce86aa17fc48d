/*
 * Keeps a color picker in step with a text field by parsing the text as a color on each change.
 */
package unnamed;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;

import com.flask.colorpicker.ColorPickerView;

public final class ColorHexTextWatcher implements TextWatcher {
    
    public final ColorPickerView pickerView;

    public ColorHexTextWatcher(final ColorPickerView pickerView) {
        this.pickerView = pickerView;
    }

    @Override
    public void afterTextChanged(final Editable editable) {
    }

    @Override
    public void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
        try {
            // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name and throws
            // on anything else. Partial input like "#12" is therefore swallowed by the empty catch
            // until it parses.
            final int parseColor = Color.parseColor(charSequence.toString());
            this.pickerView.d(parseColor, false);
            this.pickerView.e();
            this.pickerView.invalidate();
        }
        catch (final Exception ex) {}
    }
}
