/*
 * On click, shows a themed dialog asking whether to import old files, with Import and Cancel
 * buttons whose listeners receive this listener. On API 30 and later, the message is replaced by a
 * hint to choose Select All in the next dialog. Any exception while building or showing the dialog
 * is only logged.
 */
package unnamed;

import android.os.Build;
import android.util.Log;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;
import com.selvitro.BVRUltimate.R;

public final class ImportDialogClickListener implements View.OnClickListener {
    public final GalleryFragment fragment;

    public ImportDialogClickListener(GalleryFragment galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        try {
            ContextThemeWrapper themedDialogContext = new ContextThemeWrapper(this.fragment.getActivity(), R.style.BVRAlertDialogTheme);
            AlertDialogBuilder alertDialogBuilder = new AlertDialogBuilder(themedDialogContext, 0);
            alertDialogBuilder.params.iconId = android.R.drawable.ic_menu_save;
            alertDialogBuilder.setTitle(R.string.import_old_files_title);
            alertDialogBuilder.setMessage(R.string.import_old_files_message);
            alertDialogBuilder.setPositiveButton("Import", new ClearDataClickListener(this));
            alertDialogBuilder.setNegativeButton("Cancel", new CancelImportClickListener(this));
            if (Build.VERSION.SDK_INT >= 30) {
                // Set after setMessage, so this string replaces the resource message instead of
                // adding to it.
                alertDialogBuilder.params.message = "Select All on the next dialog";
            }
            alertDialogBuilder.show();
        } catch (Exception e) {
            Log.e("BVRUltimateTAG", e.toString());
        }
    }
}
