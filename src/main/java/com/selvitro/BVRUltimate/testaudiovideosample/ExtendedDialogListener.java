/*
 * Handles a button press on the dialog that offers the extended items, with classId choosing
 * between two paths. Path 0 only shows an "Extended canceled" toast on the fragment's context. Any
 * other classId turns the option on: it saves AllowExtended, appends Dual and Disable Extended to
 * the item list, drops the Allow Extended item, flips the fragment's allowExtended and sets the
 * adapter again. The fragment, the list and the adapter all come from fields of the Recorder$3
 * parent.
 */
package com.selvitro.BVRUltimate.testaudiovideosample;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import unnamed.Recorder$3;

import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;

import java.util.ArrayList;

public final class ExtendedDialogListener implements DialogInterface.OnClickListener {
    /**
     * 0 selects the cancel toast; every other value selects the enabling path.
     */
    public final int classId;
    public final Recorder$3 parent;

    public ExtendedDialogListener(Recorder$3 parent, int i) {
        this.classId = i;
        this.parent = parent;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        Recorder$3 obj = this.parent;
        switch (this.classId) {
            case 0:
                try {
                    TestCameraFragment testCameraFragment = (TestCameraFragment) obj.this$0;
                    Toast.makeText(testCameraFragment.mContext, "Extended canceled", 1).show();
                    return;
                } catch (Exception e) {
                    Log.e("CameraFragment", e.toString());
                    return;
                }
            default:
                Recorder$3 listener = obj;
                // val$completer is taken to be the item list and val$recordingToStart (set below)
                // the adapter; both casts run before the try.
                ArrayList list = (ArrayList) listener.val$completer;
                TestCameraFragment fragment = (TestCameraFragment) listener.this$0;
                try {
                    // commit() writes synchronously, so onViewCreated reads true on its next run
                    // and builds the extended items itself.
                    fragment.mSharedPreferences.edit().putBoolean("AllowExtended", true).commit();
                    fragment.itemDual = new videoeditor_opengl_item("Dual", 4);
                    fragment.itemDualDisableExtended = new videoeditor_opengl_item("Disable\nExtended", 26);
                    list.add(fragment.itemDual);
                    list.add(fragment.itemDualDisableExtended);
                    videoeditor_opengl_item item = fragment.itemDualExtended;
                    // itemDualExtended is only assigned when the list was built with extended off,
                    // so it can be null here.
                    if (item != null) {
                        list.remove(item);
                    }
                    // Flips rather than sets the flag: it ends up true only if it was false before
                    // this press.
                    fragment.allowExtended = !fragment.allowExtended;
                    // Setting the adapter again makes the RecyclerView rebind every row and show
                    // the added and removed items.
                    fragment.recyclerView.setAdapter((videoeditor_arrayadapter) listener.val$recordingToStart);
                    return;
                } catch (Exception e2) {
                    Log.e("CameraFragment", e2.toString());
                    return;
                }
        }
    }
}
