/*
 * Handles a choice in the widget style dialog. Choice 7 opens the custom style dialog; any other
 * choice saves its index as widget_style and reschedules the widget update.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.selvitro.BVRUltimate.GalleryActivity;

public final class WidgetStyleClickListener implements DialogInterface.OnClickListener {
        public final GalleryActivity activity;

        public WidgetStyleClickListener(GalleryActivity activity) {
            this.activity = activity;
        }

        @Override
        public final void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            if (which == 7) {
                activity.showCustomStyleDialog();
            } else {
                SharedPreferences.Editor editor = activity.preferences.edit();
                activity.putPreference(editor, "widget_style", which);
                editor.apply();
                // Removing pending runs first leaves a single queued widget update after the post.
                activity.handler.removeCallbacks(activity.widgetUpdater);
                activity.handler.post(activity.widgetUpdater);
            }
        }
    }
