package unnamed;

import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;

import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;

import java.io.File;

/**
 * "Proceed" in the dialog that asks before the Movies/KVRD .nomedia file is deleted: while the
 * file is still there, explains how to remove it; otherwise only shows a short message.
 */
public final class DeleteNoMediaConfirmListener implements DialogInterface.OnClickListener {
    public final SpecialPreferencesFragment fragment;

    public DeleteNoMediaConfirmListener(SpecialPreferencesFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_MOVIES
                + File.separator + "KVRD" + File.separator + ".nomedia";
        SpecialPreferencesFragment fragment = this.fragment;
        if (new File(path).exists()) {
            AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.getActivity());
            dialogBuilder.setView(LayoutInflater.from(fragment.getContext()).inflate(R.layout.selectexnomediaexplained, null));
            dialogBuilder.setPositiveButton("Understood", new UnderstoodListener(fragment));
            dialogBuilder.show();
            return;
        }
        fragment.showMessage("There is NoMedia");
    }
}
