/*
 * Action that, once onReady runs, passes the EditText and 1 to TextFieldHelper.processText. It
 * holds the field only weakly.
 */
package unnamed;

import android.widget.EditText;

import java.lang.ref.WeakReference;

public final class DelayedEditTextAction extends Action {
    public final WeakReference<EditText> mEditTextWeakReference;

    public DelayedEditTextAction(EditText editText) {
        mEditTextWeakReference = new WeakReference<>(editText);
    }

    @Override
    public final void onReady() {
        // The reference may already be cleared, in which case null is passed.
        TextFieldHelper.processText(mEditTextWeakReference.get(), 1);
    }

}
