package unnamed;

import android.util.Log;
import android.widget.Toast;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
import com.selvitro.BVRUltimate.R;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_arrayadapter$OnClickListener;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;
import com.selvitro.BVRUltimate.testaudiovideosample.ExtendedDialogListener;
import com.selvitro.BVRUltimate.testaudiovideosample.TestCameraFragment;

import java.util.ArrayList;

/**
 * Item click handler of a filter list. classId 21 serves the test camera screen: this$0 is the
 * TestCameraFragment, val$completer its item list and val$recordingToStart the adapter that shows
 * it, which ExtendedDialogListener reads back when the extended items change.
 */
public final class Recorder$3 implements videoeditor_opengl_arrayadapter$OnClickListener {
    public final int classId;
    public final Object this$0;
    public final Object val$completer;
    public final Object val$recordingToStart;
    public final boolean val$extended;

    public Recorder$3(Object this$0, Object val$completer, Object val$recordingToStart, boolean val$extended, int classId) {
        this.classId = classId;
        this.this$0 = this$0;
        this.val$completer = val$completer;
        this.val$recordingToStart = val$recordingToStart;
        this.val$extended = val$extended;
    }

    /**
     * Applies the tapped filter to the camera view with the seek bar's strength. Type 26 is the
     * extended-mode switch: when extended mode is on it is turned off at once and the list gets
     * an "Allow Extended" item again; when off, a dialog asks first and ExtendedDialogListener
     * handles its buttons.
     */
    @Override
    public final void onItemClick(videoeditor_opengl_item item, int position) {
        TestCameraFragment fragment = (TestCameraFragment) this.this$0;
        try {
            fragment.selectedFilterType = item.mFilter;
            if (fragment.selectedFilterType != 26) {
                fragment.mCameraView.setFilter(fragment.selectedFilterType, String.valueOf(fragment.mSeekbar.getProgress()));
                return;
            }
            if (fragment.allowExtended) {
                fragment.mSharedPreferences.edit().putBoolean("AllowExtended", false).commit();
                fragment.allowExtended = false;
                Toast.makeText(fragment.mContext, "Extended canceled", Toast.LENGTH_LONG).show();
                ArrayList list = (ArrayList) this.val$completer;
                if (fragment.itemDual != null) {
                    list.remove(fragment.itemDual);
                }
                if (fragment.itemDualDisableExtended != null) {
                    list.remove(fragment.itemDualDisableExtended);
                }
                fragment.itemDualExtended = new videoeditor_opengl_item("Allow\nExtended", 26);
                list.add(fragment.itemDualExtended);
                fragment.recyclerView.setAdapter((videoeditor_arrayadapter) this.val$recordingToStart);
                return;
            }
            new MaterialAlertDialogBuilder(new ContextThemeWrapper(fragment.mContext, R.style.dialogExtraTheme3), 0)
                    .setIcon(android.R.drawable.ic_menu_camera)
                    .setTitle("Allow Extended")
                    .setMessage("This will allow dual camera access, this feature is highly experimantal and supported only on high end devices. and not all of those. disable it on errors. please report to us about errors.")
                    .setPositiveButton("Proceed", new ExtendedDialogListener(this, 1))
                    .setNegativeButton("Cancel", new ExtendedDialogListener(this, 0))
                    .show();
        } catch (Exception e) {
            Log.e("CameraFragment", e.toString());
        }
    }
}
