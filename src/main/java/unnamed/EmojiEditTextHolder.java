package unnamed;

import android.widget.EditText;

/**
 * Holds an {@link EmojiEditTextHelper} created for an {@link EditText}.
 */

public final class EmojiEditTextHolder {

  public final EmojiEditTextHelper helper;

  public EmojiEditTextHolder(EditText editText) {
    this.helper = new EmojiEditTextHelper(editText);
  }

}
