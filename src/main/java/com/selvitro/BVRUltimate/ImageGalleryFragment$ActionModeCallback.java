/*
 * Drives the gallery's contextual action bar while items are selected, acting on the fragment's
 * adapter, file list and actionMode field. Delete opens a confirmation whose listener performs the
 * removal, share sends the selected images to another app, and select-all toggles every item.
 * Creating the mode tints the system bar and inflates its menu. Destroying it clears the adapter's
 * selections, nulls the fragment's actionMode so the next selection starts a fresh mode, and
 * restores the primary bar color.
 */
package com.selvitro.BVRUltimate;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.FileProvider;
import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.PreferenceManager;

import com.selvitro.BVRUltimate.zoomablerecycler.GridAdapter;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import java.io.File;
import java.util.ArrayList;

import unnamed.JvmClassMappingKt;

public final class ImageGalleryFragment$ActionModeCallback implements ActionMode.Callback {
    public final ImageGalleryFragment fragment;

    public ImageGalleryFragment$ActionModeCallback(ImageGalleryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onActionItemClicked(ActionMode actionMode, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        MaterialAlertDialogBuilder builder = null;
        ImageGalleryFragment imageGalleryFragment = this.fragment;
        if (itemId == R.id.action_delete) {
            // onDetach may have cleared the context, so it is re-read before the dialog is built;
            // with no context the delete item only ends the mode.
            if (imageGalleryFragment.mContext == null) {
                imageGalleryFragment.mContext = imageGalleryFragment.getContext();
            }
            if (imageGalleryFragment.mContext != null) {
                ArrayList list = imageGalleryFragment.mFiles;
                try {
                    FragmentActivity activity = imageGalleryFragment.getActivity();
                    // The dialog is built only with an adapter and a live activity. builder stays
                    // null otherwise, or if any step throws, so then nothing is shown.
                    if (imageGalleryFragment.mAdapter != null && activity != null && !activity.isFinishing()) {
                        ArrayList selectedItems = imageGalleryFragment.mAdapter.getSelectedItems();
                        ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(activity, R.style.dialogExtraTheme3);
                        MaterialAlertDialogBuilder materialAlertDialogBuilder = new MaterialAlertDialogBuilder(contextThemeWrapper, 0);
                        // The message joins two strings around the selected count; with 4 selected
                        // items, "4" sits between them. Confirm hands the selected positions, the
                        // full file list and the activity to ImageGalleryDeleteConfirmListener.
                        materialAlertDialogBuilder.setTitle(R.string.imagegallery_confirm_deletion)
                                .setMessage(imageGalleryFragment.getString(R.string.imagegalelry_conform_deletion_message)
                                        + String.valueOf(selectedItems.size())
                                        + imageGalleryFragment.getString(R.string.image_gallery_deletion_confirm_files))
                                .setIcon(R.drawable.ic_delete)
                                .setPositiveButton("Confirm",
                                        new ImageGalleryDeleteConfirmListener(this, selectedItems, list, activity))
                                .setNegativeButton("cancel", new ImageGalleryDeleteCancelListener(this))
                                .create();
                        builder = materialAlertDialogBuilder;
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                if (builder != null) {
                    builder.show();
                }
            }
            // The mode ends whether or not the dialog appeared. onDestroyActionMode then clears
            // the adapter's selections, while the confirm listener keeps its reference to the
            // positions list taken above.
            actionMode.finish();
            return true;
        }
        if (itemId == R.id.action_share) {
            GridAdapter gridAdapter = imageGalleryFragment.mAdapter;
            if (gridAdapter != null) {
                try {
                    ArrayList selectedItems2 = gridAdapter.getSelectedItems();
                    if (imageGalleryFragment.IsSaveOnExternal && !imageGalleryFragment.IsSaveOnInternalHidden) {
                        Uri uri = null;
                        String string = PreferenceManager.getDefaultSharedPreferences(imageGalleryFragment.mContext).getString("UriDir", "");
                        if (!string.equals("")) {
                            uri = Uri.parse(string);
                        }
                        DocumentFile.fromTreeUri(imageGalleryFragment.mContext, uri);
                    }
                    ArrayList arrayList = new ArrayList();
                    // Positions are walked from last to first, and each one indexes into mFiles.
                    // An item whose lookup or URI conversion throws is left out, and the rest are
                    // still shared.
                    for (int size = selectedItems2.size() - 1; size >= 0; size--) {
                        try {
                            String absolutePath = ((SquareViewItem) imageGalleryFragment.mFiles.get((Integer) selectedItems2.get(size))).AbsolutePath;
                            // FileProvider turns the absolute path into a content URI under this
                            // authority, so the receiving app reads it through the read grant set
                            // on the intent.
                            arrayList.add(FileProvider.getUriForFile(imageGalleryFragment.mContext,
                                    "com.selvitro.BVRUltimate.provider", new File(absolutePath)));
                        } catch (Exception e) {
                            e.toString();
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_SEND_MULTIPLE);
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, arrayList);
                    intent.setType("image/jpeg");
                    // The intent is started only when some installed app can take a multi-image
                    // send; otherwise nothing happens.
                    if (intent.resolveActivity(imageGalleryFragment.mContext.getPackageManager()) != null) {
                        try {
                            imageGalleryFragment.mContext.startActivity(intent);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }
                } catch (Exception e) {
                    e.toString();
                }
                imageGalleryFragment.mAdapter.clearSelections();
            }
            actionMode.finish();
            if (imageGalleryFragment.mAdapter != null) {
                imageGalleryFragment.mAdapter.clearSelections();
            }
            return true;
        }
        if (itemId == R.id.gallerymenu_selectall) {
            GridAdapter gridAdapter2 = imageGalleryFragment.mAdapter;
            if (gridAdapter2 == null) {
                return true;
            }
            gridAdapter2.toggleAllSelection();
            // The count is read after toggleAllSelection and becomes the mode's title.
            int selectedItemCount = imageGalleryFragment.mAdapter.getSelectedItemCount();
            if (imageGalleryFragment.actionMode == null) {
                Log.e("BVRUltimateTAG", "Major error - action mode was null line 281 GallerFragment");
                // With no mode, ToggleSelection starts one; it also flips position 0, after the
                // count above was already read.
                ImageGalleryFragment.ToggleSelection(imageGalleryFragment, 0);
            }
            imageGalleryFragment.actionMode.setTitle(String.valueOf(selectedItemCount));
            imageGalleryFragment.actionMode.invalidate();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onCreateActionMode(ActionMode actionMode, Menu menu) {
        // Tints the system bar while selection is active; onDestroyActionMode sets it back to the
        // primary color.
        JvmClassMappingKt.setSystemBarColor(this.fragment, R.color.colorDarkBlue2);
        actionMode.getMenuInflater().inflate(R.menu.menu_delete_image, menu);
        return true;
    }

    @Override
    public final void onDestroyActionMode(ActionMode actionMode) {
        ImageGalleryFragment imageGalleryFragment = this.fragment;
        GridAdapter gridAdapter = imageGalleryFragment.mAdapter;
        if (gridAdapter != null) {
            gridAdapter.clearSelections();
        } else {
            Log.e("BVRUltimateTAG", "Error was avoided - mAdapter is null");
        }
        // Nulling the field makes the next ToggleSelection or select-all start a new mode instead
        // of touching this ended one.
        imageGalleryFragment.actionMode = null;
        JvmClassMappingKt.setSystemBarColor(imageGalleryFragment, R.color.colorPrimary);
    }

    @Override
    public final boolean onPrepareActionMode(ActionMode actionMode, Menu menu) {
        // Returning false tells the framework the menu was not changed, so the items inflated in
        // onCreateActionMode stay as they are.
        return false;
    }
}
