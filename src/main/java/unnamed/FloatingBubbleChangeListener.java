package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.WhatIsNewPreferencesFragment;

/**
 * The floating bubble draws over other apps. Turning it on without that permission opens the
 * system screen that grants it and leaves the switch off; the next onResume sets the switch from
 * the permission.
 */
public final class FloatingBubbleChangeListener implements Preference.OnPreferenceChangeListener {
    public final WhatIsNewPreferencesFragment fragment;

    public FloatingBubbleChangeListener(WhatIsNewPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        if (!Boolean.TRUE.equals(newValue) || Settings.canDrawOverlays(fragment.requireContext())) {
            return true;
        }
        fragment.pendingOverlayCheck = true;
        fragment.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + fragment.requireContext().getPackageName())));
        return false;
    }
}
