/*
 * On a dialog click, checks for a .nomedia file in the KVRD folder under the external Pictures
 * directory. If the file exists, it shows a dialog inflated from dialog_nomedia_pictures with an
 * Understood button tied to the fragment. Otherwise it shows a message through the fragment.
 */
package unnamed;

import com.selvitro.BVRUltimate.R;
import android.content.DialogInterface;
import android.os.Environment;
import android.view.LayoutInflater;

import com.selvitro.BVRUltimate.Settings.SpecialPreferencesFragment;

import java.io.File;

public final class NoMediaFolderListener implements DialogInterface.OnClickListener {
   public final SpecialPreferencesFragment fragment;

   public NoMediaFolderListener(SpecialPreferencesFragment fragment) {
      this.fragment = fragment;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      StringBuilder builder = new StringBuilder();
      builder.append(Environment.getExternalStorageDirectory());
      String separator = File.separator;
      builder.append(separator);
      // The path is the storage root, a separator, what buildPath appends from the Pictures name,
      // KVRD and separators, and finally .nomedia.
      PathBuilderHelper.buildPath(builder, Environment.DIRECTORY_PICTURES, separator, "KVRD", separator);
      String path = builder.append(".nomedia").toString();
      boolean exists = new File(path).exists();
      SpecialPreferencesFragment fragment = this.fragment;
      if (exists) {
         AlertDialogBuilder dialogBuilder = new AlertDialogBuilder(fragment.getActivity());
         // Inflated with a null parent, so the view gets no layout params from a container.
         dialogBuilder.setView(LayoutInflater.from(fragment.getContext()).inflate(R.layout.dialog_nomedia_pictures, null));
         dialogBuilder.setPositiveButton("Understood", new UnderstoodListener(fragment));
         dialogBuilder.show();
         // The return keeps the message below from also showing when the file exists.
         return;
      }
      // Reached only when no file exists at that path.
      fragment.showMessage("There is NoMedia");
   }
}
