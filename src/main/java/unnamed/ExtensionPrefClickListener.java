/*
 * On click, opens a dialog with a text field whose hint shows the stored "txtextention" value, or
 * "mp4" when none is stored. The Set button goes to a SetExtensionClickListener that gets the
 * fragment and the text field. Cancel goes to a CancelClickListener.
 */
package unnamed;

import android.text.Html;
import android.text.Spanned;
import android.util.Log;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.AdvancedPreferencesFragment;
import com.selvitro.BVRUltimate.R;

/**
 * Shows a dialog for setting the recorded file extension.
 */
public final class ExtensionPrefClickListener implements Preference.OnPreferenceClickListener {

    public final AdvancedPreferencesFragment fragment;

    public ExtensionPrefClickListener(AdvancedPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceClick(Preference preference) {
        AdvancedPreferencesFragment advancedPreferencesFragment = this.fragment;
        androidx.fragment.app.FragmentActivity activity = advancedPreferencesFragment.getActivity();
        // A dialog cannot be built without an attached activity, but the click still counts as
        // handled.
        if (activity == null) {
            return true;
        }
        try {
            EditText editText = new EditText(advancedPreferencesFragment.context);
            editText.setHint(advancedPreferencesFragment.preferences.getString("txtextention", "mp4"));
            AlertDialog.Builder title = new AlertDialog.Builder(activity, R.style.BVRAlertDialogTheme).setTitle("file extension").setView(editText);
            // The message comes from empty HTML, so the dialog shows no message text.
            Spanned emptyHtml = Html.fromHtml("");
            title.setMessage(emptyHtml);
            title.setPositiveButton("Set", new SetExtensionClickListener(advancedPreferencesFragment, editText));
            title.setNegativeButton("Cancel", new CancelClickListener());
            title.show();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
        return true;
    }
}
