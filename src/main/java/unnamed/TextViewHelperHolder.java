/*
 * Wraps one TextView in a TextViewHelperImpl and exposes it through the TextViewHelper interface.
 */
package unnamed;

import android.widget.TextView;

public final class TextViewHelperHolder {
    public final TextViewHelper delegate;

    public TextViewHelperHolder(TextView textView) {
        delegate = new TextViewHelperImpl(textView);
    }
}
