package com.selvitro.BVRUltimate.Settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.preference.Preference;

import com.selvitro.BVRUltimate.R;

import unnamed.BasePreferenceFragment;
import unnamed.DeleteNoMediaClickListener;
import unnamed.ImportCancelListener2;
import unnamed.ImportConfirmListener;
import unnamed.ImportOldFilesClickListener;
import unnamed.LockSettingsClickListener;
import unnamed.NoMediaFileDeleteListener;

/**
 * Special settings: the lock pattern that protects the app (drawing a new pattern comes back
 * under request code 244), and bringing the files of the old storage folder into the gallery:
 * the .nomedia files that hide the video and picture folders go, then the import runs.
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
        Preference noMediaVideos = findPreference("pref_delete_nomedia_videos");
        if (noMediaVideos != null) {
            noMediaVideos.setOnPreferenceClickListener(new DeleteNoMediaClickListener(this));
        }
        Preference noMediaPictures = findPreference("pref_delete_nomedia_pictures");
        if (noMediaPictures != null) {
            noMediaPictures.setOnPreferenceClickListener(new NoMediaFileDeleteListener(this));
        }
        Preference importFiles = findPreference("pref_import_old_files");
        if (importFiles != null) {
            importFiles.setOnPreferenceClickListener(new ImportOldFilesClickListener(this));
        }
    }

    /**
     * Asks before the files of the old storage folder are imported into the gallery.
     */
    public final void showImportDialog() {
        new AlertDialog.Builder(requireActivity())
                .setTitle(R.string.import_old_files_title)
                .setMessage(R.string.import_old_files_message)
                .setPositiveButton("Import", new ImportConfirmListener(this))
                .setNegativeButton("Cancel", new ImportCancelListener2(this))
                .show();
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
