package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;

/**
 * Handles the cancel button of the import dialog by showing an
 * "Import was canceled" toast.
 */
public final class ImportCancelListener2 implements DialogInterface.OnClickListener {
    public final SpecialPreferencesFragment fragment;

    public ImportCancelListener2(SpecialPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Ignores the dialog and button index. It needs the fragment's context to be set when the
        // click arrives.
        Toast.makeText(fragment.context, "Import was canceled", Toast.LENGTH_LONG).show();
    }
}
