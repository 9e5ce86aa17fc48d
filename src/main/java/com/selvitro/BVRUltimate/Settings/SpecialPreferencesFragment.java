package com.selvitro.BVRUltimate.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;

import unnamed.BasePreferenceFragment;
import unnamed.LockSettingsClickListener;

/**
 * Special settings: the lock pattern that protects the app. Drawing a new pattern comes back
 * under request code 244.
 */
public final class SpecialPreferencesFragment extends BasePreferenceFragment {

    public Context context;

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        this.context = null;
    }

    @Override
    public final void onCreatePreferences(String rootKey) {
        setPreferencesFromResource(R.xml.preferences_special, rootKey);
        if (context == null) {
            context = getContext();
        }
        Preference lockPattern = findPreference("pref_lock_pattern");
        if (lockPattern != null) {
            lockPattern.setOnPreferenceClickListener(new LockSettingsClickListener(this));
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 244 && resultCode == Activity.RESULT_OK) {
            showMessage("Lock pattern saved");
        }
    }

    /**
     * A short message; nothing is shown once the fragment has left its activity.
     */
    public final void showMessage(String text) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}
