package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;

/**
 * Cancel in the dialog that asks before the .nomedia file is deleted: only closes it.
 */
public final class NoMediaCancelListener implements DialogInterface.OnClickListener {
    public final SpecialPreferencesFragment fragment;

    public NoMediaCancelListener(SpecialPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
