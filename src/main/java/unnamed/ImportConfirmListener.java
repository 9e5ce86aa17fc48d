package unnamed;

import android.content.DialogInterface;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;

/**
 * Import in the dialog that asks before the old files are imported: starts the file service.
 */
public final class ImportConfirmListener implements DialogInterface.OnClickListener {
    public final SpecialPreferencesFragment fragment;

    public ImportConfirmListener(SpecialPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        VideoFileUtils.startFileUtilService(fragment.context);
    }
}
