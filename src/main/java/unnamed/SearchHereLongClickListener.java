package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.EditText;

/**
 * A long press of Search here asks for a Windy Webcams API key, which adds the Windy.com
 * catalogue to later searches.
 */
public final class SearchHereLongClickListener implements View.OnLongClickListener {
    public final CameraMapFragment fragment;

    public SearchHereLongClickListener(CameraMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (!fragment.isAdded()) {
            return true;
        }
        Context context = fragment.requireContext();
        SharedPreferences prefs = PreferencesHelper.getDefaultSharedPreferences(context);
        EditText keyField = new EditText(context);
        keyField.setSingleLine(true);
        keyField.setHint("Windy Webcams API key");
        keyField.setText(prefs.getString("pref_windy_webcams_api_key", ""));
        new AlertDialog.Builder(context).setTitle("Windy Webcams API key").setView(keyField)
                .setPositiveButton("Save and search", new WindyApiKeySaveListener(fragment, prefs, keyField))
                .setNeutralButton("Remove key", new WindyKeyClearListener(fragment, prefs))
                .setNegativeButton("Cancel", null).show();
        return true;
    }
}
