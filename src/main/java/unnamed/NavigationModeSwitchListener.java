/*
 * Switch listener that saves the advanced-navigation choice, updates the mode label text and
 * reapplies the navigation mode to the drawer view.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.selvitro.BVRUltimate.GalleryActivity;
import com.google.android.material.navigation.NavigationView;

public final class NavigationModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GalleryActivity activity;
    public final TextView modeLabel;
    public final NavigationView navigationView;

    public NavigationModeSwitchListener(GalleryActivity activity, TextView modeLabel, NavigationView navigationView) {
        this.activity = activity;
        this.modeLabel = modeLabel;
        this.navigationView = navigationView;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        String[] strings = GalleryActivity.PERMISSIONS;
        GalleryActivity activity = this.activity;
        TextView modeLabel = this.modeLabel;
        NavigationView navigationView = this.navigationView;
        SharedPreferences prefs = activity.prefs;
        // Without prefs the choice is not saved, but the label and the navigation still update.
        if (prefs != null) {
            // apply() updates memory at once and writes to disk in the background, so
            // applyNavigationMode may run before the value is on disk.
            prefs.edit()
                .putBoolean("bvr_navigation_advanced", isChecked)
                .apply();
        }
        // A checked switch shows the advanced label and an unchecked one shows the simple label.
        int labelResId = isChecked ? R.string.navigation_advanced : R.string.navigation_simple;
        modeLabel.setText(labelResId);
        activity.applyNavigationMode(navigationView);
    }
}
