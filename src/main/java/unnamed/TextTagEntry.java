/*
 * Tag adapter that reads and writes a view's text through a compat helper and compares old and new
 * text with TextUtils.equals.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class TextTagEntry extends TagAdapter {
    /**
     * The tag key, value type, change type and minimum SDK go straight to the base adapter.
     */
    public TextTagEntry(int tagKey, Class valueType, int changeType, int minSdk) {
        super(tagKey, valueType, changeType, minSdk);
    }

    @Override
    public final Object getTagValue(View view) {
        return ViewTextCompat.getText(view);
    }

    @Override
    public final void setTagValue(View view, Object value) {
        ViewTextCompat.setText(view, (CharSequence) value);
    }

    @Override
    public final boolean areValuesEqual(Object oldValue, Object newValue) {
        return !TextUtils.equals((CharSequence) oldValue, (CharSequence) newValue);
    }
}
