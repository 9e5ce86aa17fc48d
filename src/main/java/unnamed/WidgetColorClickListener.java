/*
 * Dialog button handler that saves four widget colors and a background alpha to preferences, then
 * triggers a widget refresh. If any of the four fields fails to parse as a color, nothing is saved
 * and a toast asks for #RRGGBB.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Toast;

import com.selvitro.BVRUltimate.GalleryActivity;

public final class WidgetColorClickListener implements DialogInterface.OnClickListener {
    public final GalleryActivity activity;
    public final EditText backgroundField;
    public final EditText iconField;
    public final EditText accentField;
    public final EditText textField;
    public final SeekBar alphaSeekBar;

    public WidgetColorClickListener(GalleryActivity activity, EditText backgroundField, EditText iconField, EditText accentField, EditText textField, SeekBar alphaSeekBar) {
        this.activity = activity;
        this.backgroundField = backgroundField;
        this.iconField = iconField;
        this.accentField = accentField;
        this.textField = textField;
        this.alphaSeekBar = alphaSeekBar;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        GalleryActivity activity = this.activity;
        EditText backgroundField = this.backgroundField;
        EditText iconField = this.iconField;
        EditText accentField = this.accentField;
        EditText textField = this.textField;
        SeekBar alphaSeekBar = this.alphaSeekBar;
        try {
            // Color.parseColor throws IllegalArgumentException on bad text, and all four parses
            // run before the editor is opened, so one bad field means nothing is saved.
            int background = Color.parseColor(backgroundField.getText().toString().trim());
            int icon = Color.parseColor(iconField.getText().toString().trim());
            int accent = Color.parseColor(accentField.getText().toString().trim());
            int text = Color.parseColor(textField.getText().toString().trim());
            SharedPreferences.Editor editor = activity.preferences.edit();

            activity.putColor(editor, "widget_bg_color", background);
            activity.putColor(editor, "widget_icon_color", icon);
            activity.putColor(editor, "widget_accent_color", accent);
            activity.putColor(editor, "widget_text_color", text);
            // The alpha is the raw seek bar progress, stored unchanged.
            activity.putInt(editor, "widget_bg_alpha", alphaSeekBar.getProgress());
            // Every save also sets widget_style to 7.
            activity.putInt(editor, "widget_style", 7);
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background, so the refresh posted below reads the new values.
            editor.apply();

            Handler handler = activity.handler;
            WidgetUpdateTask task = activity.widgetUpdateTask;
            // Removing any pending run first keeps repeated saves from queuing several refreshes.
            handler.removeCallbacks(task);
            handler.post(task);
        } catch (IllegalArgumentException e) {
            Toast.makeText(activity, "Enter colors as #RRGGBB", Toast.LENGTH_LONG).show();
        }
    }


}
