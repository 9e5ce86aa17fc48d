/*
 * Handles a click on a settings preference that deletes the .nomedia file under Pictures/KVRD in
 * external storage. If the file is absent, it shows a message. If delete() succeeds, nothing more
 * happens. Otherwise, including when an exception is thrown before the flag is set, it shows a
 * confirmation dialog whose Proceed and Cancel buttons pass the fragment to their own listeners.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;
import android.os.Environment;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;

import java.io.File;

public final class NoMediaFileDeleteListener implements PreferenceClickListener {
    public final SpecialPreferencesFragment fragment;

    public NoMediaFileDeleteListener(SpecialPreferencesFragment specialPreferencesFragment) {
        this.fragment = specialPreferencesFragment;
    }

    @Override
    public final void onPreferenceClicked(Preference preference) {
        // Starts false, so an exception thrown before the flag is set also leads to the dialog.
        boolean removed = false;
        SpecialPreferencesFragment fragment = this.fragment;
        try {
            StringBuilder sb = new StringBuilder();
            // Builds a path such as <external storage>/Pictures/KVRD/.nomedia from the storage
            // root, the standard Pictures folder name and fixed segments.
            sb.append(Environment.getExternalStorageDirectory());
            sb.append(File.separator);
            sb.append(Environment.DIRECTORY_PICTURES);
            sb.append(File.separator);
            sb.append("KVRD");
            sb.append(File.separator);
            sb.append(".nomedia");
            File file = new File(sb.toString());
            if (!file.exists()) {
                removed = true;
                fragment.showMessage("File Do not exists, proceed to step 2");
            } else {
                // delete() returning false leaves removed false, which leads to the dialog.
                removed = file.delete();
            }
        } catch (Exception e) {
            // Logged only; removed keeps its last value, and that value decides whether the dialog
            // below is shown.
            Log.e("BVRUltimateTAG", e.toString());
        }
        // The file is still there: ask the user before deleting it
        if (!removed) {
            try {
                // Exceptions while building or showing the dialog are caught below and logged, so
                // they do not propagate out of the click handler.
                AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(fragment.getActivity(), R.style.BVRAlertDialogTheme);
                alertDialogBuilder.params.iconId = android.R.drawable.ic_menu_save;
                AlertDialogBuilder title = alertDialogBuilder.setTitle(" Delete NoMedia File");
                title.params.message = " This will delete the NoMedia File, this file prevent gallery read permission to old files";
                title.setPositiveButton("Proceed", new NoMediaFolderListener(fragment));
                title.setNegativeButton("Cancel", new NoMediaCancelListener(fragment));
                title.show();
            } catch (Exception e) {
                Log.e("BVRUltimateTAG", e.toString());
            }
        }
    }
}
