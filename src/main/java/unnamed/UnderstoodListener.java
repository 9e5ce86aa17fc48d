package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;

/**
 * "Understood" in the dialog that explains the .nomedia file could not be deleted: only closes it.
 */
public final class UnderstoodListener implements DialogInterface.OnClickListener {
    public final SpecialPreferencesFragment fragment;

    public UnderstoodListener(SpecialPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
