/*
 * Click listener that switches a text field between masked and visible password text, keeping the
 * cursor position and refreshing the toggle icon afterward.
 */
package unnamed;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.TextView;

public final class PasswordToggleListener implements View.OnClickListener {
   public final PasswordToggleDelegate delegate;

   public PasswordToggleListener(PasswordToggleDelegate delegate) {
      this.delegate = delegate;
   }

   public final void onClick(View view) {
      PasswordToggleDelegate delegate = this.delegate;
      TextView editText = delegate.editText;
      if (editText == null) {
         return;
      }
      // Saved before the switch and restored afterward so the cursor stays put; -1, meaning no
      // selection, is not restored.
      int selectionEnd = editText.getSelectionEnd();
      TextView current = delegate.editText;
      boolean masked;
      // Masked means a PasswordTransformationMethod is installed now; setting null then unmasks,
      // otherwise the shared instance masks again.
      if (current != null && (current.getTransformationMethod() instanceof PasswordTransformationMethod)) {
         masked = true;
      } else {
         masked = false;
      }

      editText = delegate.editText;
      if (masked) {
         editText.setTransformationMethod(null);
      } else {
         editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
      }

      if (selectionEnd >= 0) {
         delegate.editText.setSelection(selectionEnd);
      }

      delegate.refreshIconState();
   }
}
