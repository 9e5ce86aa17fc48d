/*
 * Drives the contextual action bar used to select videos in GalleryFragment. While the mode is
 * open it recolours the system bar and offers delete and select-all. When the mode closes it
 * clears the adapter's selection and sets fragment.actionMode back to null. Delete builds the
 * confirmation dialog; its confirm button goes to GalleryDeleteConfirmListener and its cancel
 * button to GalleryDeleteCancelListener. GalleryDeleteConfirmListener passes the selected
 * positions and file list on to the background delete.
 */
package com.selvitro.BVRUltimate;

import android.app.Dialog;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.fragment.app.FragmentActivity;

import com.selvitro.BVRUltimate.zoomablerecycler.GridAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.util.ArrayList;

import unnamed.JvmClassMappingKt;

public final class GalleryFragment$ActionModeCallback implements ActionMode.Callback {
    public final GalleryFragment fragment;

    public GalleryFragment$ActionModeCallback(GalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {

        // The bar is tinted colorDarkBlue2 while selecting; onDestroyActionMode restores
        // colorPrimary.
        JvmClassMappingKt.setSystemBarColor(fragment, R.color.colorDarkBlue2);
        mode.getMenuInflater().inflate(R.menu.menu_delete_video, menu);
        return true;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework that the menu was not changed when the mode is
        // invalidated.
        return false;
    }


    @Override
    public boolean onActionItemClicked(ActionMode actionMode, MenuItem item) {

        if (item.getItemId() == R.id.action_delete) {
            // mContext is cleared in onDetach, so it is fetched again here. If it is still null,
            // no dialog is built, but the mode below still finishes.
            if (fragment.mContext == null)
                fragment.mContext = fragment.getContext();
            if (fragment.mContext != null) {

                // Show dialog to get user's consent
                Dialog dialog;
                dialog = null;

                ArrayList fileList = fragment.mFiles;
                try {
                    FragmentActivity activity = fragment.getActivity();
                    if (fragment.mAdapter != null && activity != null && !activity.isFinishing()) {
                        // The selection is read here, before actionMode.finish runs
                        // onDestroyActionMode, which clears the adapter's selections. The count
                        // shown in the message is the size of this list.
                        ArrayList arr = fragment.mAdapter.getSelectedItems();
                        dialog = new MaterialAlertDialogBuilder(activity, R.style.dialogExtraTheme3)
                                .setTitle(fragment.getResources().getString(R.string.askbeforemultipledeletion_title))
                                .setMessage(fragment.getString(R.string.are_you_sure_that_you_want_to_delete) + String.valueOf(arr.size()) + fragment.getString(R.string.files))
                                .setIcon(R.drawable.ic_delete)
                                .setPositiveButton(fragment.getResources().getString(R.string.button_label_confirm),
                                        new GalleryDeleteConfirmListener(this, arr, fileList, activity))
                                .setNegativeButton(fragment.getResources().getString(R.string.button_label_cancel),
                                        new GalleryDeleteCancelListener(this)).create();
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }

                // Display dialog
                if (dialog != null)
                    dialog.show();
            }

            // Finish action mode here!
            actionMode.finish();
            return true;
        }
        else if (item.getItemId() == R.id.gallerymenu_selectall)
        {
            GridAdapter adapter = fragment.mAdapter;
            if (adapter != null) {
                // The count is read after toggling, so the title shows the new selection size.
                adapter.toggleAllSelection();

                final int a = fragment.mAdapter.getSelectedItemCount();
                // With no mode open, toggleItemSelection on position 0 is used to start one. That
                // call also flips item 0's selection.
                if (fragment.actionMode == null) {
                    Log.e("BVRUltimateTAG", "Major error - action mode was null line 281 GallerFragment");
                    GalleryFragment.toggleItemSelection(fragment, 0);
                }
                fragment.actionMode.setTitle(String.valueOf(a));
                fragment.actionMode.invalidate();
            } else
                return true;
            return true;
        }
        else {
            return false;
        }
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        // mAdapter is set to null by unbindDrawables when the view is destroyed, so the mode can
        // still be open after the adapter is gone.
        if (fragment.mAdapter != null)
            fragment.mAdapter.clearSelections();
        else
            Log.e("BVRUltimateTAG","Error was avoided - mAdapter is null");
        // Clearing the field lets toggleItemSelection and the select-all menu start a fresh mode
        // next time.
        fragment.actionMode = null;
        JvmClassMappingKt.setSystemBarColor(fragment, R.color.colorPrimary);
    }
}
