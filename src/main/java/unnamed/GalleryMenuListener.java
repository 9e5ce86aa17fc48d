/*
 * Handles the gallery's contextual selection mode. It offers delete, share and select-all for the
 * selected positions and restores selection state and the status bar color when the mode ends. It
 * works directly on the fragment's adapter, items, context and actionMode fields, so it relies on
 * these being set while the mode is active.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.documentfile.provider.DocumentFile;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import com.selvitro.BVRUltimate.R;

public final class GalleryMenuListener implements ActionMode.Callback {
    public final GalleryFragment2 fragment;

    public GalleryMenuListener(GalleryFragment2 galleryFragment) {
        this.fragment = galleryFragment;
    }

    @Override // unnamed.ActionModeListener
    public final boolean onActionItemClicked(ActionMode actionModeHandle, MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // dialog stays null if the fragment has no adapter, the activity is missing or finishing,
        // or building the dialog throws. In those cases nothing is shown, but the mode still ends.
        AlertDialogBuilder dialog = null;
        GalleryFragment2 galleryFragment2 = this.fragment;
        if (itemId == R.id.action_delete_selected) {
            // The context is filled in lazily here because the delete path needs it set.
            if (galleryFragment2.context == null) {
                galleryFragment2.context = galleryFragment2.getContext();
            }
            if (galleryFragment2.context != null) {
                ArrayList<MediaEntry> arrayList = galleryFragment2.items;
                try {
                    FragmentActivity activity = galleryFragment2.getActivity();
                    if (galleryFragment2.adapter != null && activity != null && !activity.isFinishing()) {
                        List selected = galleryFragment2.adapter.getSelectedPositions();
                        // The dialog is built on a themed wrapper of the activity, not on the
                        // cached context.
                        AlertDialogBuilder builder = new AlertDialogBuilder(new ContextThemeWrapper(activity, R.style.BVRAlertDialogTheme), 0);
                        builder.setTitle(R.string.delete_selected_title);
                        DialogParams alertParams = builder.params;
                        // The message is the start string, then the selected count, then the end
                        // string. With 3 items selected, the number 3 sits between the two
                        // resource strings.
                        alertParams.message = galleryFragment2.getString(R.string.delete_selected_message_start) + ((ArrayList) selected).size() + galleryFragment2.getString(R.string.delete_selected_message_end);
                        alertParams.iconId = R.drawable.ic_delete_forever;
                        // The confirm listener gets the selected positions, the full item list and
                        // the activity, so it can act on the entries after the mode has closed.
                        builder.setPositiveButton("Confirm", new DeleteConfirmListener2(this, (ArrayList) selected, arrayList, activity));
                        builder.setNegativeButton("cancel", new CancelDeleteListener(this));
                        builder.create();
                        dialog = builder;
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                if (dialog != null) {
                    dialog.show();
                }
            }
            // The mode is ended for every delete click, whether or not a dialog could be shown.
            actionModeHandle.finish();
            return true;
        }
        if (itemId == R.id.action_share_selected) {
            // The labelled block lets a missing adapter skip the share work and its selection
            // clearing, and go straight to finishing the mode.
            shareSelected:
            {
                try {
                    GalleryAdapter adapter = galleryFragment2.adapter;
                    if (adapter == null) {
                        break shareSelected;
                    }
                    List selectedPositions = adapter.getSelectedPositions();
                    // Only when saving to external storage and not to hidden internal storage, the
                    // stored tree Uri string is parsed. A parse failure is logged and the
                    // preference is left as it is.
                    if (galleryFragment2.saveOnExternal && !galleryFragment2.saveOnHiddenInternal) {
                        String uriDir = PreferencesHelper.getDefaultPreferences(galleryFragment2.context).getString("UriDir", "");
                        Uri treeUri = null;
                        if (uriDir != null && !uriDir.trim().isEmpty()) {
                            try {
                                treeUri = Uri.parse(uriDir);
                            } catch (RuntimeException e) {
                                Log.w("SettingsUtils", "Invalid saved SD-card URI; preserving preference", e);
                            }
                        }
                        if (treeUri != null) {
                            // The DocumentFile built here is not kept or used by the rest of the
                            // share path.
                            DocumentFile.fromTreeUri(galleryFragment2.context, treeUri);
                        }
                    }
                    ArrayList uris = new ArrayList();
                    // Positions are walked from the last one selected back to the first. A file
                    // that FileProvider cannot map is skipped without a log, so the share goes
                    // ahead with the rest.
                    for (int size = ((ArrayList) selectedPositions).size() - 1; size >= 0; size--) {
                        try {
                            uris.add(FileProvider.getUriForFile(galleryFragment2.context, "com.selvitro.BVRUltimate.provider", new File(((MediaEntry) galleryFragment2.items.get((Integer) ((ArrayList) selectedPositions).get(size))).path)));
                        } catch (Exception e) {
                        }
                    }
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.SEND_MULTIPLE");
                    // The read grant lets the receiving app open the content Uris built above.
                    intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putParcelableArrayListExtra("android.intent.extra.STREAM", uris);
                    intent.setType("image/jpeg");
                    // The intent is started only if some activity can handle it. Otherwise nothing
                    // happens, and selection is still cleared below.
                    if (intent.resolveActivity(galleryFragment2.context.getPackageManager()) != null) {
                        try {
                            galleryFragment2.context.startActivity(intent);
                        } catch (Exception e) {
                            Log.e("BVRUltimateTAG", e.toString());
                        }
                    }
                } catch (Exception e) {
                    Log.e("BVRUltimateTAG", e.toString());
                }
                // This is reached after the share attempt, even when it failed, because all
                // exceptions are caught above.
                galleryFragment2.adapter.clearSelection();
            }
            actionModeHandle.finish();
            // Selection is cleared again after finish because the adapter may have been skipped by
            // the break above.
            if (galleryFragment2.adapter != null) {
                galleryFragment2.adapter.clearSelection();
            }
            return true;
        }
        if (itemId != R.id.action_select_all) {
            // Returning false for any other item tells the action mode that the click was not
            // handled here.
            return false;
        }
        GalleryAdapter adapter = galleryFragment2.adapter;
        if (adapter == null) {
            return true;
        }
        adapter.selectAll();
        int g = galleryFragment2.adapter.getSelectedCount();
        // If no action mode exists, selectItem(0) is called before the title is set on actionMode
        // in the next lines.
        if (galleryFragment2.actionMode == null) {
            Log.e("BVRUltimateTAG", "Major error - action mode was null line 281 GallerFragment");
            galleryFragment2.selectItem(0);
        }
        // The title shows the number of selected items after select-all, for example 12 when the
        // gallery holds 12 entries.
        galleryFragment2.actionMode.setTitle(String.valueOf(g));
        galleryFragment2.actionMode.invalidate();
        return true;
    }

    @Override // unnamed.ActionModeListener
    public final boolean onCreateActionMode(ActionMode actionModeHandle, Menu menu) {
        // The status bar switches to the selection color while the mode is open and is restored in
        // onDestroyActionMode.
        StatusBarColors.apply(R.color.selection_status_bar, this.fragment);
        actionModeHandle.getMenuInflater().inflate(R.menu.menu_gallery_selection, menu);
        return true;
    }

    @Override // unnamed.ActionModeListener
    public final boolean onPrepareActionMode(ActionMode actionModeHandle, Menu menu) {
        // Returning false reports that the menu was not changed, since it is fully inflated in
        // onCreateActionMode.
        return false;
    }

    @Override // unnamed.ActionModeListener
    public final void onDestroyActionMode(ActionMode actionModeHandle) {
        GalleryAdapter adapter = this.fragment.adapter;
        if (adapter != null) {
            adapter.clearSelection();
        } else {
            Log.e("BVRUltimateTAG", "Error was avoided - mAdapter is null");
        }
        // Clearing the field marks that no selection mode is active. The select-all path checks
        // this field.
        this.fragment.actionMode = null;
        StatusBarColors.apply(R.color.gallery_status_bar, this.fragment);
    }
}
