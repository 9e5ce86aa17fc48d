package unnamed;

import android.content.ClipData;
import android.content.Context;
import android.text.Editable;
import android.text.Selection;
import android.text.Spanned;
import android.util.Log;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Objects;

public final class EditTextContentReceiver {

    /**
     * Inserts the items of the payload's clip into the edit text.
     *
     * <ul>
     *     <li>The first item replaces the current selection.
     *     <li>Each further item is inserted after a newline at the selection end.
     *     <li>Payloads with source 2 are returned unconsumed; otherwise null is returned.
     * </ul>
     */
    public static ContentInfoCompat onReceiveContent(AppCompatEditText editText, ContentInfoCompat payload) {
        if (Log.isLoggable("ReceiveContent", Log.DEBUG)) {
            Objects.toString(payload);
        }
        ContentInfoImpl compatImpl = payload.mCompat;
        // Payloads with source 2 go back unchanged and nothing is inserted. Every other payload is
        // reported as fully consumed.
        if (compatImpl.getSource() == 2) {
            return payload;
        }
        ClipData clip = compatImpl.getClip();
        int flags = compatImpl.getFlags();
        Editable text = editText.getText();
        Context context = editText.getContext();
        boolean inserted = false;
        for (int i = 0; i < clip.getItemCount(); i++) {
            ClipData.Item item = clip.getItemAt(i);
            CharSequence replacement;
            // Flag 1 requests plain text without styling spans
            if ((flags & 1) != 0) {
                replacement = item.coerceToText(context);
                if (replacement instanceof Spanned) {
                    replacement = replacement.toString();
                }
            } else {
                replacement = item.coerceToStyledText(context);
            }
            if (replacement != null) {
                if (!inserted) {
                    int start = Selection.getSelectionStart(text);
                    int end = Selection.getSelectionEnd(text);
                    // Selection ends may be reversed or -1 when there is no selection, so they are
                    // ordered and clamped to 0. For example, start 7 and end 3 replace 3..7.
                    int from = Math.max(0, Math.min(start, end));
                    int to = Math.max(0, Math.max(start, end));
                    // Moving the cursor to the range end first leaves it after the replacement,
                    // where later items are appended.
                    Selection.setSelection(text, to);
                    text.replace(from, to, replacement);
                    inserted = true;
                } else {
                    // Every item after the first is separated from the previous one by a newline
                    // at the cursor.
                    text.insert(Selection.getSelectionEnd(text), "\n");
                    text.insert(Selection.getSelectionEnd(text), replacement);
                }
            }
        }
        // Returns null even when every item was null and nothing was inserted.
        return null;
    }
}
