/*
 * Checks the typed file name when the dialog button is pressed and, if it is acceptable, renames
 * the media item with the original extension appended.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;
import com.selvitro.BVRUltimate.R;

public final class FileNameDialogListener implements DialogInterface.OnClickListener {
    public final AudioGalleryFragment owner;
    public final EditText input;
    public final MediaItem resultHandler;
    public final String suffix;
    public final int suffixStart;

    public FileNameDialogListener(AudioGalleryFragment owner, EditText input, int indexOf, String inferredExt, MediaItem handler) {
        this.owner = owner;
        this.input = input;
        this.suffixStart = indexOf;
        this.suffix = inferredExt;
        this.resultHandler = handler;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String trimmed = this.input.getText().toString().trim();
        // Names that are blank after trimming or contain a slash, backslash or newline are refused
        // with a toast, and nothing is renamed.
        if (trimmed.isEmpty() || trimmed.contains("/") || trimmed.contains("\\") || trimmed.contains("\n")) {
            owner.showToast(R.string.bvr_msg_invalid_name);
            return;
        }
        // The extension is cut from suffix at suffixStart, e.g. "clip.mp3" with suffixStart 4
        // gives ".mp3"; a start of 0 or less adds no extension.
        String extension = suffixStart > 0 ? suffix.substring(suffixStart) : "";
        owner.awaitingScopedWrite = false;
        // The trimmed name is used, so surrounding spaces never reach the new file name.
        owner.renameItem(resultHandler, trimmed + extension);
    }
}
