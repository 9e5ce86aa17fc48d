/*
 * Handles a preference click by deleting a .nomedia file in the Movies/KVRD folder of external
 * storage, and opens a confirmation dialog when that does not succeed. The dialog's Proceed and
 * Cancel buttons hand the fragment to DeleteNoMediaConfirmListener and NoMediaCancelListener.
 */
package unnamed;

import android.os.Environment;
import android.util.Log;

import androidx.preference.Preference;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;
import com.selvitro.BVRUltimate.R;

import java.io.File;

public final class DeleteNoMediaClickListener implements PreferenceClickListener {

    public final SpecialPreferencesFragment fragment;

    @Override
    public final void onPreferenceClicked(final Preference preference) {
        SpecialPreferencesFragment fragment = this.fragment;
        boolean deleted =  false;

        try {
            // The path is built as the storage root followed by Movies, KVRD and .nomedia, each
            // joined with the platform separator.
            final String path = Environment.getExternalStorageDirectory() + (File.separator +  Environment.DIRECTORY_MOVIES) + (File.separator +  "KVRD") + (File.separator +  ".nomedia");
            final File file = new File(path);
            if (!file.exists()) {
                // A missing file counts as done, so no dialog is shown.
                deleted =  true;
                fragment.showMessage("File Do not exists, proceed to step 2");
            } else {
                deleted =  file.delete();
            }
        } catch ( final Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }

        // The dialog appears only when delete returned false or an exception was thrown before a
        // result was set.
        if (!( deleted )) {

            try {
                AlertDialogBuilder builder = new  AlertDialogBuilder(fragment.getActivity(), R.style.BVRAlertDialogTheme);
                int iconId;
                iconId = android.R.drawable.ic_menu_save;
                builder.params.iconId = iconId;
                AlertDialogBuilder titled = builder.setTitle("Delete NoMedia File");
                titled.params.message = "This will delete the NoMedia File, this file prevent gallery reaf permission to old files";
                titled.setPositiveButton("Proceed", new DeleteNoMediaConfirmListener(fragment));
                titled.setNegativeButton("Cancel", new NoMediaCancelListener(fragment));
                titled.show();
            } catch ( final Exception err) {
                // Errors while building or showing the dialog are only logged, so the user sees
                // nothing in that case.
                Log.e("BVRUltimateTAG", err.toString());
            }
        }
    }

    public DeleteNoMediaClickListener(final SpecialPreferencesFragment fragment) {
        this.fragment = fragment;
    }
}
