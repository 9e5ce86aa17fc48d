/*
 * Handles a button press on the dialog that offers the extended filter set. The cancel path only
 * shows a toast through the fragment's context. The confirm path does four things in order: it
 * saves the AllowExtended preference, appends the five extended entries to the fragment's
 * itemList, removes the single Allow Extended entry, and sets the adapter again so the changed
 * list is drawn. Each path catches and logs its own exceptions, so a failure partway leaves the
 * list partly changed instead of crashing.
 */
package com.selvitro.BVRUltimate;

import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import unnamed.FilterListClickListener;
import com.selvitro.BVRUltimate.Editor.videoeditor_arrayadapter;
import com.selvitro.BVRUltimate.filterOES.videoeditor_opengl_item;

/**
 * Button handler for the Allow Extended prompt: variant 0 cancels, any other value confirms.
 * owner.screen holds the fragment and owner.adapter the adapter.
 */
public final class AllowExtendedDialogListener implements DialogInterface.OnClickListener {
    public final int choice;
    public final FilterListClickListener owner;

    public AllowExtendedDialogListener(FilterListClickListener outer, int choice) {
        this.choice = choice;
        this.owner = outer;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (this.choice) {
            case 0:
                try {
                    Toast.makeText(((CameraFilterFragment) this.owner.screen).mContext, "Extended canceled", Toast.LENGTH_LONG).show();
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
                return;
            default: {
                FilterListClickListener outer = this.owner;
                CameraFilterFragment fragment = (CameraFilterFragment) outer.screen;
                try {
                    // commit() writes the flag synchronously before the list is touched. The next
                    // onViewCreated reads it and builds the extended layout directly.
                    fragment.mSharedPreferences.edit().putBoolean("AllowExtended", true).commit();
                    // These five entries match the extended branch of onViewCreated, with the same
                    // labels, filter types and order. A list converted here therefore looks like
                    // one that was built with the flag already on.
                    fragment.itemDual = new videoeditor_opengl_item("Dual", 4);
                    fragment.itemList.add(fragment.itemDual);
                    fragment.itemDualMagic = new videoeditor_opengl_item("Dual\nMagic", 9);
                    fragment.itemList.add(fragment.itemDualMagic);
                    fragment.itemDualRemoveBack = new videoeditor_opengl_item("Dual\nMagic2", 19);
                    fragment.itemList.add(fragment.itemDualRemoveBack);
                    fragment.itemDualWide = new videoeditor_opengl_item("Dual\nWide", 11);
                    fragment.itemList.add(fragment.itemDualWide);
                    fragment.itemDualDisableExtended = new videoeditor_opengl_item("Disable\nExtended", 26);
                    fragment.itemList.add(fragment.itemDualDisableExtended);
                    // itemDualExtended is only assigned when the list was built without the
                    // extended set, so it can still be null here.
                    if (fragment.itemDualExtended != null) {
                        fragment.itemList.remove(fragment.itemDualExtended);
                    }
                    // This flips the flag instead of setting it. When the Allow Extended entry
                    // exists, allowExtended was loaded as false, so the flip yields true.
                    fragment.allowExtended ^= true;
                    // Setting the same adapter again makes the RecyclerView drop its views and
                    // bind the whole list again. That shows the appended and removed items without
                    // a separate change notification.
                    fragment.recyclerView.setAdapter((videoeditor_arrayadapter) outer.adapter);
                } catch (Exception ex) {
                    Log.e("BVRUltimateTAG", ex.toString());
                }
                return;
            }
        }
    }
}
