package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

import com.selvitro.BVRUltimate.Settings.AdvancedPreferencesFragment;

/**
 * The "Set" button of the file-extension dialog: stores the typed extension and refreshes the
 * summaries. An empty field keeps the stored extension.
 */
public final class SetExtensionClickListener implements DialogInterface.OnClickListener {
    public final AdvancedPreferencesFragment fragment;
    public final EditText editText;

    public SetExtensionClickListener(AdvancedPreferencesFragment fragment, EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String extension = editText.getText().toString().trim();
        if (!extension.isEmpty()) {
            fragment.preferences.edit().putString("txtextention", extension).apply();
        }
        fragment.updateSummaries();
    }
}
